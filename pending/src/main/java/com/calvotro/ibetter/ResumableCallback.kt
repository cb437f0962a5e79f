/*
 * Contract for an object resumed with a result or told of a failure, with its coroutine context.
 */
package com.calvotro.ibetter

interface ResumableCallback<R> {
    val context: CoroutineContext

    fun tryResume(value: Any?, idempotent: Any?): Boolean

    fun handleFailure(t: CompletionHandle)

    fun resumeWith(result: Any?)
}
