/*
 * Shows a focusable popup on the main thread and ties its dismissal to stopping the verification
 * work. run builds an AlertPopup around contentView, centres it over parentView, stores it in
 * popWnd and sets isShowingDialog. The dismiss listener decides whether the user closed it early,
 * may toast failureHintText, clears isShowingDialog, and cancels backgroundJob and any pending
 * dialogDelayJob with interruption.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.Future

internal class VerifyAuthShowDialogRunnable(
    private val popWnd: ObjectRef<Any?>,
    private val context: Activity,
    private val isShowingDialog: BooleanRef,
    private val contentView: View,
    private val isManualCanceled: BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: LongRef,
    private val failureHintText: String?,
    private val backgroundJob: Future<*>,
    private val dialogDelayJob: ObjectRef<Any?>,
    private val parentView: View,
) : Runnable {
    @Override
    override fun run() {
        if (AnalyticsTracker.debugEnabled) {
            "main | show dialog".toString()
        }
        val dialog = AlertPopup(context)
        dialog.setContentView(contentView)
        dialog.setWidth(-1)
        dialog.setHeight(-1)
        dialog.setTouchable(true)
        dialog.setFocusable(true)
        // Touches outside the popup are not accepted, so it stays open until it is dismissed.
        dialog.setOutsideTouchable(false)
        dialog.setOnDismissListener {
            val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
            val minRemaining = dialogMinDisplayMills - elapsed
            // A dismissal before dialogMinDisplayMills has passed counts as manual. With 1000 ms
            // and a dismissal 300 ms after the start, 700 > 0 gives true; at 1200 ms, -200 gives
            // false.
            isManualCanceled.element = minRemaining > 0
            if (AnalyticsTracker.debugEnabled) {
                StringBuilder("main | dialog dismiss, isManualCanceled: ${isManualCanceled.element}").toString()
            }
            if (isManualCanceled.element) {
                if (failureHintText != null) {
                    Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT).show()
                }
            }
            isShowingDialog.element = false
            // cancel(true) may interrupt the running job. A delay job still held in dialogDelayJob
            // is cancelled too, and a null holder is skipped.
            backgroundJob.cancel(true)
            (dialogDelayJob.element as java.util.concurrent.Future<*>?)?.cancel(true)
        }
        dialog.showAtLocation(parentView, 17, 0, 0)// Gravity.CENTER = 17
        // Set only after showAtLocation returns, so popWnd refers to the popup only once it is on
        // screen.
        popWnd.element = dialog
        isShowingDialog.element = true
    }
}
