/*
 * Runnable for a failed job: it clears the shared result, logs, and toasts the failure hint when
 * one was given.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.debug
import kotlin.jvm.internal.Ref

internal class ShareFailureToast(
    private val result: Ref.ObjectRef<Any>,
    private val failureHintText: String?,
    private val context: Activity,
) : Runnable {
    override fun run() {
        // Cleared so anything reading this holder afterwards gets null rather than an earlier
        // value.
        result.element = null
        JobExceptionToastMessage.debug()
        failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
