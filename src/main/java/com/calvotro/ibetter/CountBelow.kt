package com.calvotro.ibetter

/**
 * Comparison that passes when the first count is strictly below the second.
 */
val CountBelow: Function2<Int,Int,Boolean> = { A, B -> A < B }
