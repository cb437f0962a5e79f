/*
 * Adds nothing to FragmentPagerAdapterBase; both constructor arguments pass straight through.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class TabPagerAdapter2(fragmentManager: FragmentManager?, appTheme: String?) :
    FragmentPagerAdapterBase(fragmentManager, appTheme)
