// Stands in for Play Billing's logging helper (part of the billing client, not served).
package com.calvotro.ibetter

import android.util.Log

object BillingLogger {
    @JvmField val logLevel = Log.DEBUG

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
