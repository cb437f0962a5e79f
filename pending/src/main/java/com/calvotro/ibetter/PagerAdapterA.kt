package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Adds nothing to FragmentStatePagerAdapterBase and passes name through unchanged.
 */
class PagerAdapterA(fragmentManager: n, name: String)
  : FragmentStatePagerAdapterBase(fragmentManager, name)
