/*
 * Abstract TaggedFragmentAdapter subclass that passes its fragment manager and tag through
 * unchanged.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

abstract class FragmentPagerAdapterBase(fm: FragmentManager, tag: String) : TaggedFragmentAdapter(fm, tag)
