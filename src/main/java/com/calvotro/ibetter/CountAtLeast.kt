package com.calvotro.ibetter

/**
 * Comparison that passes when the first count is at least the second.
 */
val CountAtLeast: Function2<Int,Int,Boolean> = { A, B -> A >= B }
