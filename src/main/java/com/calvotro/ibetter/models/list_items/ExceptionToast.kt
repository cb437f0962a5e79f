/*
 * Main-thread step after a failed job: clears the shared result, then shows failureHintText as a
 * short toast if it is non-null.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.ObjectRef

class ExceptionToast (
        private val result: ObjectRef<Any?>,
        private val failureHintText: String?,
        private val context: Activity
) : Runnable {
    override fun run() {
        // Any reader of result.element after this point sees null.
        result.element = null
        if (AnalyticsTracker.debugEnabled) ExceptionToastLog.invoke()
        failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
