/*
 * Forwards the fragment manager and name unchanged to FragmentStatePagerAdapterBase and adds
 * nothing.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class PagerAdapterA(fragmentManager: FragmentManager, name: String)
  : FragmentStatePagerAdapterBase(fragmentManager, name)
