/*
 * Runnable that logs the finish state and then hands the job outcome to the optional callback.
 * After a user cancel it passes null and leaves the popup alone. Otherwise it passes the shared
 * result and then dismisses the popup, if one exists.
 */
package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.debug
import kotlin.jvm.internal.Ref

internal class ShareFinishRunnable(
    private val isManualCanceled: Ref.BooleanRef,
    private val onFinished: ((Any?) -> Unit)?,
    private val result: Ref.ObjectRef<Any>,
    private val popWnd: Ref.ObjectRef<Any>,
    private val isSuccess: Boolean,
    private val dialogMinDisplayMills: Long,
) : Runnable {
    override fun run() {
        FinishOnMainLog(
            isSuccess = isSuccess,
            dialogMinDisplayMills = dialogMinDisplayMills,
            isManualCanceled = isManualCanceled,
        ).debug()
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
        } else {
            // The popup holder stays null when no dialog was created, hence the nullable cast.
            // Dismissing only while it is showing skips a popup that is already closed.
            onFinished?.invoke(result.element)
            (popWnd.element as AlertPopup?)?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }
}
