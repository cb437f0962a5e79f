/*
 * Function type whose invoke takes three typed parameters and returns R.
 */
package com.calvotro.ibetter

interface TriFunction<P1, P2, P3, R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
