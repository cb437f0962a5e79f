/*
 * Coroutine context element, found by its Key object, that receives continuation results and wraps
 * a BaseContinuation into an InterceptedContinuation.
 */
package com.calvotro.ibetter

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface ContextElement2 : CoroutineContext.Element {
    fun onResult(continuation: Continuation<*>)
    fun createJob(continuation: BaseContinuation): InterceptedContinuation

    object Key : CoroutineContext.Key<ContextElement2>
}
