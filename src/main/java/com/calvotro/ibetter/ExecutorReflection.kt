/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once. Any throwable during
 * the lookup leaves the field null, so callers must check it before invoking.
 */
package com.calvotro.ibetter

import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

object ExecutorReflection {
    @JvmField
    val removeOnCancelPolicy: Method? =
        try {
            ScheduledThreadPoolExecutor::class.java.getMethod(
                "setRemoveOnCancelPolicy",
                Boolean::class.javaPrimitiveType,
            )
        } catch (e: Throwable) {
            null
        }
}
