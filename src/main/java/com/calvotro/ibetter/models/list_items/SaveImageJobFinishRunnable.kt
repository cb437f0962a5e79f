/*
 * Completes a save job. It logs only when debugging is on. Unless the user cancelled, it passes
 * the held result to the callback and then dismisses the popup if it is a showing AlertPopup.
 */
package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.AlertPopup
import kotlin.jvm.internal.Ref.ObjectRef

class SaveImageJobFinishRunnable(
    val isManualCanceled: BooleanRef,
    val onFinished: Function1<Any?, Unit>?,
    val result: ObjectRef<Any?>,
    val popWnd: ObjectRef<Any?>,
    val isSuccess: Boolean,
    val dialogMinDisplayMills: Long
) : Runnable {
    override fun run() {
        val msg = SaveImageJobFinishMessage(isSuccess, dialogMinDisplayMills, isManualCanceled)
        if (AnalyticsTracker.debugEnabled) {
            msg.invoke()
        }
        // On manual cancel the callback gets null and the method returns early, so the popup is
        // left as it is.
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
            return
        }
        onFinished?.invoke(result.element)
        (popWnd.element as? AlertPopup)?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
