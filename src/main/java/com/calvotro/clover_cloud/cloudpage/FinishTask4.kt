/*
 * Ends a job once it completes by handing the outcome to the optional callback and closing the
 * popup. The shared holders are read only when run executes, so it uses whatever cancel flag,
 * result and popup the caller last stored.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class FinishTask4(
    private val isManualCanceled: BooleanRef,
    private val onFinished: ((Boolean?) -> Unit)?,
    private val result: ObjectRef<Boolean?>,
    private val popWnd: ObjectRef<Any?>,
    private val isSuccess: Boolean,
    private val dialogMinDisplayMills: Long
) : Runnable {

    override fun run() {
        val message = {
            "main | job finish success:$isSuccess, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: ${isManualCanceled.element}"
        }
        if (AnalyticsTracker.debugEnabled) {
            // The message is only built; it is not written anywhere.
            message()
        }
        // A manual cancel reports null instead of the result and leaves the popup untouched.
        if (isManualCanceled.element) {
            onFinished?.invoke(null)
        } else {
            onFinished?.invoke(result.element)
            (popWnd.element as AlertPopup?)?.run {
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }
}
