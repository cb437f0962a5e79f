/*
 * Main-thread finish step: after a manual cancel the callback gets null and the popup is left
 * alone; otherwise the callback gets the result, then a popup that is still showing is dismissed.
 */
package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class FinishOnMain(
        private val isManualCanceled: BooleanRef,
        private val onFinished: Function1<Any?, Unit>?,
        private val result: ObjectRef<Any?>,
        private val popWnd: ObjectRef<Any?>,
        private val isSuccess: Boolean,
        private val dialogMinDisplayMills: Long
) : Runnable {
    override fun run() {
        if (AnalyticsTracker.debugEnabled) FinishOnMainLog(isSuccess, dialogMinDisplayMills, isManualCanceled).invoke()
        // A canceled run reports null even if a result was produced.
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
        } else {
            onFinished?.invoke(result.element)
            (popWnd.element as AlertPopup?)?.apply { if (isShowing) dismiss() }
        }
    }
}
