package com.calvotro.ibetter

/**
 * Comparison that passes when the current count is at least the second, used for session trigger
 * thresholds.
 */
val CurrentCountAtLeast: Function2<Int,Int,Boolean> = { A, B -> A >= B }
