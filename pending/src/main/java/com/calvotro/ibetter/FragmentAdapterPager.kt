/*
 * FragmentPagerAdapterBase subclass forwarding its fragment manager and behavior string unchanged.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class FragmentAdapterPager (fragmentManager: FragmentManager, behavior: String): FragmentPagerAdapterBase(fragmentManager, behavior)
