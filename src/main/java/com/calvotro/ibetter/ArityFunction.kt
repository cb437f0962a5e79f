/*
 * Function type whose one abstract method, getArity, reports its arity, so it can be a lambda.
 */
package com.calvotro.ibetter

fun interface ArityFunction<R>: Function<R> {
    fun getArity(): Int
}
