package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.LogConfig
import com.calvotro.ibetter.hB

/**
 * Main-thread failure step that clears the result.
 */
class ExceptionToast (
        private val result: hB,
        private val failureHintText: String?,
        private val context: Activity
) : Runnable {
    override fun run() {
        // Clears the result again on the main thread, so later main-thread steps see null.
        result.p = null
        if (LogConfig.DEBUG) ExceptionToastLog.invoke()
        // A null hint text means the failure shows no toast.
        failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
