package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Passes its arguments straight to FragmentPagerAdapterBase.
 */
class FragmentAdapterPager (fragmentManager: n, behavior: String): FragmentPagerAdapterBase(fragmentManager, behavior)
