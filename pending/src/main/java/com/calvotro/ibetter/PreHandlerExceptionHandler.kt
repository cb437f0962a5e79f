/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler on SDK 26 and 27
 * only, and does nothing on other versions. The pre-handler getter looks up the public static
 * method by reflection once and caches the result in _preHandler.
 */
package com.calvotro.ibetter

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Stops prehandling since Android 9 (SDK 28)
 */
class PreHandlerExceptionHandler : ContextElement(ExceptionHandler), ExceptionHandler {

    @Volatile
    private var _preHandler : Any? = this

    override fun onError(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {
            uncaughtExceptionPreHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }

    private val uncaughtExceptionPreHandler : Thread.UncaughtExceptionHandler?
        get() {
            val preHandler = _preHandler.let { preHandler ->
                if (preHandler != this) {
                    preHandler as Method? // might be null directly
                } else {
                    val method =
                        try {
                            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        } catch (t : Throwable) {
                            null
                        }?.takeIf {
                            Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                        }

                    method.also { _preHandler = it }
                }
            }

            return (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
        }
}
