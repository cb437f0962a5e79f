package com.calvotro.ibetter

/**
 * Comparison that passes when the first count is at most the second.
 */
val CountAtMost: Function2<Int,Int,Boolean> = { A, B -> A <= B }
