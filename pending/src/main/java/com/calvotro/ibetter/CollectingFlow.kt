/*
 * Wraps collection in a ScopedCollector built from the caller's coroutine context, and the finally
 * block releases its intercepted state however the body exits.
 */
package com.calvotro.ibetter

import kotlin.coroutines.coroutineContext

class CollectingFlow<T> : ValueCollector<T> {
    override suspend fun emit(value: T) { throw NullPointerException() }
    suspend fun collect() {
        val scopedCollector = ScopedCollector<T>(coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            scopedCollector.releaseIntercepted()
        }
    }
}
