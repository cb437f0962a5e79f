/*
 * Declares a coroutine context element that is given the context and the exception on error, with
 * Creator as a context key typed to it.
 */
package com.calvotro.ibetter

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

interface ExceptionHandler : CoroutineContext.Element {
    object Creator : CoroutineContext.Key<ExceptionHandler>

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun onError(context: CoroutineContext, exception: Throwable)
}
