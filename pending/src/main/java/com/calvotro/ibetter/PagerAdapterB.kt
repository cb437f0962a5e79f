/*
 * Forwards the fragment manager and name unchanged to FragmentPagerAdapterBase and adds nothing.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class PagerAdapterB(fragmentManager: FragmentManager, name: String)
  : FragmentPagerAdapterBase(fragmentManager, name)
