package com.calvotro.ibetter

import androidx.fragment.app.n

/**
 * Passes its arguments straight to FragmentAdapterBase.
 */
class ChildFragmentAdapter (fm: n, className: String): FragmentAdapterBase(fm, className)
