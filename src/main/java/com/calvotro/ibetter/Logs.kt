/*
 * Thin wrappers over android.util.Log. Debug and verbose output depend on
 * AnalyticsTracker.debugEnabled, while errors are always written.
 */
package com.calvotro.ibetter

import android.util.Log

/** Debug line; the message is only built when debug logging is on. */
fun logDebug(tag: String, message: () -> String) {
    if (AnalyticsTracker.debugEnabled) {
        Log.d(tag, message())
    }
}

fun logVerbose(tag: String, message: String) {
    if (AnalyticsTracker.debugEnabled) {
        Log.v(tag, message)
    }
}

fun logError(tag: String, message: String, error: Throwable) {
    Log.e(tag, message, error)
}
