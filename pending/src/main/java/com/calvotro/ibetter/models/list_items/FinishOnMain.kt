package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.LogConfig
import com.calvotro.ibetter.dB
import com.calvotro.ibetter.hB

/**
 * Main-thread end of a job that showed a loading dialog.
 */
class FinishOnMain(
        private val isManualCanceled: dB,
        private val onFinished: Function1<Any?, Unit>?,
        private val result: hB,
        private val popWnd: hB,
        private val isSuccess: Boolean,
        private val dialogMinDisplayMills: Long
) : Runnable {
    override fun run() {
        if (LogConfig.DEBUG) FinishOnMainLog(isSuccess, dialogMinDisplayMills, isManualCanceled).invoke()
        // After a manual cancel the caller gets null, and the popup is left alone.
        if (isManualCanceled.p) {
            onFinished?.invoke(null)
        } else {
            // The callback runs before the popup is dismissed; the isShowing check skips a dismiss
            // on a popup already closed.
            onFinished?.invoke(result.p)
            (popWnd.p as AlertPopup?)?.apply { if (isShowing) dismiss() }
        }
    }
}
