/*
 * Must run off the main thread because it sleeps. It waits at least one full
 * DIALOG_MIN_DISPLAY_MILLS, plus whatever part of that span is still left when counted from
 * dialogStartTimestamp. The final step is posted to mainExecutor and checks isManualCanceled
 * there, so a cancel that arrives during the wait still stops the purchase.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.widget.TextView
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The payment job behind the loading dialog of a signed-out purchase: it keeps the dialog up for
 * its 3000 ms (a dismiss before that is the user's cancel, which cancels this job), then on the
 * main thread closes the dialog and starts the purchase.
 */
class PaymentTask(
    val result: ObjectRef<Any?>,
    val mainExecutor: ExecutorHelper.MainExecutor,
    val dialogStartTimestamp: LongRef,
    val failureHintText: String?,
    val context: Activity,
    val isShowingDialog: BooleanRef,
    val isManualCanceled: BooleanRef,
    val popWnd: ObjectRef<Any?>,
    val activity: Activity,
    val textView: TextView,
    val skuId: String
) : Runnable {
    override fun run() {
        // The dialog job records the start time as it starts, which is well within this first wait.
        Thread.sleep(DIALOG_MIN_DISPLAY_MILLS)
        // Example: if the dialog started 200 ms after this job, then after the first 3000 ms sleep
        // remaining is 3000 - 2800 = 200. The dialog therefore stays up for a full 3000 ms.
        val remaining = DIALOG_MIN_DISPLAY_MILLS - (System.currentTimeMillis() - dialogStartTimestamp.element)
        if (remaining > 0) {
            Thread.sleep(remaining)
        }
        mainExecutor.execute {
            if (!isManualCanceled.element) {
                (popWnd.element as AlertPopup?)?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
                PaymentViewClickHandler.launchAlipay(activity, textView, skuId)
            }
        }
    }

    companion object {
        const val DIALOG_MIN_DISPLAY_MILLS = 3000L
    }
}
