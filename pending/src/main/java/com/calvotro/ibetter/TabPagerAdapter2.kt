package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Adds nothing; both arguments are passed straight to FragmentPagerAdapterBase.
 */
class TabPagerAdapter2(fragmentManager: n?, appTheme: String?) :
    FragmentPagerAdapterBase(fragmentManager, appTheme)
