/*
 * A single-method functional interface that consumes one T and returns nothing.
 */
package com.calvotro.ibetter

fun interface Consumer<T> {
    fun accept(t:T)
}
