/*
 * Delivers a finished job's outcome on run, using the shared manual-cancel flag to choose between
 * a null result and the stored one. Only the non-cancelled path dismisses the progress popup,
 * after the callback has received the result. Both the result and the popup are read from shared
 * references at run time.
 */
package com.calvotro.ibetter.models.list_items

class JobFinishRunnable(private val isManualCanceled: kotlin.jvm.internal.Ref.BooleanRef,
                        private val onFinished: kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Unit>?,
                        private val result: kotlin.jvm.internal.Ref.ObjectRef<kotlin.Any>,
                        private val popWnd: kotlin.jvm.internal.Ref.ObjectRef<kotlin.Any>,
                        private val isSuccess: kotlin.Boolean,
                        private val dialogMinDisplayMills: kotlin.Long) : java.lang.Runnable {

    override fun run() {
        // The message object is always created, but its text is only formatted when debug logging
        // is switched on.
        val debugLog = MainJobFinishMessage(isSuccess, dialogMinDisplayMills, isManualCanceled)
        if (com.calvotro.ibetter.AnalyticsTracker.debugEnabled) debugLog()
        when {
            // On a manual cancel the callback gets null and the popup is left as it is.
            isManualCanceled.element -> onFinished?.invoke(null)
            else -> {
                onFinished?.invoke(result.element)
                // The popup sits in the shared reference as Any and is cast back; the dismissal
                // happens only if it is still showing.
                val p = popWnd.element as com.calvotro.ibetter.AlertPopup?
                if (p != null && p.isShowing) p.dismiss()
            }
        }
    }

}
