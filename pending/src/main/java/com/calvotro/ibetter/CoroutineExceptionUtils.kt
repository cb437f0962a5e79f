/*
 * Routes an uncaught coroutine exception to the context's Creator handler when one exists, and
 * otherwise to Analytics.handleCoroutineException.
 */
package com.calvotro.ibetter

object CoroutineExceptionUtils {
  fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var handledException = exception
    try {
      val exceptionHandler = context[Creator]
      if (exceptionHandler != null) {
        exceptionHandler.onError(context, handledException)
        return
      }
    }
    catch (handlerError: Throwable) {
      // If the handler fails with a new throwable, that throwable is wrapped with the original
      // attached as suppressed; if it rethrows the same one, it is forwarded unchanged.
      if (handledException !== handlerError) {
        val exception = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
        ThrowableFormatter.addSuppressed(exception, handledException)
        handledException = exception
      }
      Analytics.handleCoroutineException(context, handledException)
      return
    }
    Analytics.handleCoroutineException(context, handledException)
  }
}
