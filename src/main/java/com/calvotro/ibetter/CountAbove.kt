/*
 * Comparison that passes when the first count is strictly greater than the second.
 */
package com.calvotro.ibetter

val CountAbove: Function2<Int,Int,Boolean> = { A, B -> A > B }
