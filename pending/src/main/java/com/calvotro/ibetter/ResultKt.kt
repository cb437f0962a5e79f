/*
 * Builds an Outcome.Failure, and rethrows the exception held by any Failure value.
 */
package com.calvotro.ibetter

fun createFailure(exception: Throwable): Outcome.Failure = Outcome.Failure(exception)

fun Any?.throwOnFailure() {
    if (this is Outcome.Failure) throw exception
}
