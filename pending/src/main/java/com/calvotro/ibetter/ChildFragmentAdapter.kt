/*
 * FragmentAdapterBase subclass passing its fragment manager and class name straight through.
 */
package com.calvotro.ibetter

import androidx.fragment.app.FragmentManager

class ChildFragmentAdapter (fm: FragmentManager, className: String): FragmentAdapterBase(fm, className)
