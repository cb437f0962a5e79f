package com.calvotro.ibetter

/**
 * Comparison that passes when the first count exactly equals the second.
 */
val CountEquals: Function2<Int,Int,Boolean> = { A, B -> A == B }
