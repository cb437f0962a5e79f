package com.calvotro.ibetter

/**
 * Comparison that passes when the first count is not below the second.
 */
val CountNotBelow: Function2<Int,Int,Boolean> = { A, B -> A >= B }
