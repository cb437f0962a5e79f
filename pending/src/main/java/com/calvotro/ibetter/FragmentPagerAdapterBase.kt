package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Adds nothing to TaggedFragmentAdapter beyond requiring subclasses to supply the manager and tag.
 */
abstract class FragmentPagerAdapterBase(fm: n, tag: String) : TaggedFragmentAdapter(fm, tag)
