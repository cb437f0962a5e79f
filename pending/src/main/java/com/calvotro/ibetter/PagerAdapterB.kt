package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Adds nothing to FragmentPagerAdapterBase and passes name through unchanged.
 */
class PagerAdapterB(fragmentManager: n, name: String)
  : FragmentPagerAdapterBase(fragmentManager, name)
