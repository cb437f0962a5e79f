package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.CancelState
import com.calvotro.ibetter.LoadingDialog
import com.calvotro.ibetter.ValueHolder

class SaveImageJobFinishRunnable(
    val isManualCanceled: CancelState,
    val onFinished: Function1<Any?, Unit>?,
    val result: ValueHolder<Any?>,
    val popWnd: ValueHolder<Any?>,
    val isSuccess: Boolean,
    val dialogMinDisplayMills: Long
) : Runnable {
    /**
     * Runs on the main thread after the job ends.
     */
    override fun run() {
        val msg = SaveImageJobFinishMessage(isSuccess, dialogMinDisplayMills, isManualCanceled)
        // The message is only built into text when debug tracking is enabled.
        if (AnalyticsTracker.debugEnabled) {
            msg.invoke()
        }
        // A manual cancel reports null and leaves the dialog untouched, since canceling already
        // closed it.
        if (isManualCanceled.value) {
            onFinished?.invoke(null)
            return
        }
        // Callback gets the result before the dialog is dismissed.
        onFinished?.invoke(result.value)
        (popWnd.value as? LoadingDialog)?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
