package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.AnalyticsTracker
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.ExecutorHelper
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.Future

/**
 * Delayed runnable that shows a full-screen loading popup only if the background job is still
 * running after dialogDelayMills.
 */
internal class SaveImageDelayedDialogJob(
    private val dialogDelayMills: Long,
    private val dialogStartTimestamp: LongRef,
    private val backgroundJob: Future<*>,
    private val isNeedLoadingDialog: Boolean,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val popWnd: ObjectRef<AlertPopup?>,
    private val context: Activity,
    private val isShowingDialog: BooleanRef,
    private val contentView: View,
    private val isManualCanceled: BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val failureHintText: String?,
    private val dialogDelayJob: ObjectRef<Future<*>?>,
    private val parentView: View
) : Runnable {
    override fun run() {
        AnalyticsTracker.logDebug("CSJobExecutor", SaveImageJobStartMessage)
        // Blocks this worker thread for the delay, so it must not run on the main thread.
        Thread.sleep(dialogDelayMills)
        AnalyticsTracker.logDebug("CSJobExecutor", DialogDelayMessage(dialogDelayMills))
        // Timestamp taken after the delay, so the minimum display time counts from when the popup
        // is shown.
        dialogStartTimestamp.element = System.currentTimeMillis()
        if (backgroundJob.isDone) {
            AnalyticsTracker.logDebug("CSJobExecutor", DialogAlreadyDoneMessage)
        } else if (isNeedLoadingDialog) {
            // The popup is created and shown on the main thread because views may only be touched
            // there.
            mainExecutor.execute {
                // The debug message is only built, not written out
                if (AnalyticsTracker.debugEnabled) {
                    DialogShowMessage.invoke()
                }
                val wnd = AlertPopup(context).apply {
                    this.contentView = this@SaveImageDelayedDialogJob.contentView
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                    this.isTouchable = true
                    this.isFocusable = true
                    this.isOutsideTouchable = false
                    setOnDismissListener {
                        // Dismissed before the minimum display time had passed
                        isManualCanceled.element =
                            (dialogMinDisplayMills -
                                    (System.currentTimeMillis() - dialogStartTimestamp.element)) > 0
                        val dismissMessage = DialogDismissMessage(isManualCanceled)
                        if (AnalyticsTracker.debugEnabled) {
                            dismissMessage.invoke()
                        }
                        // The failure hint shows only on an early dismissal; a null hint shows
                        // nothing.
                        if (isManualCanceled.element) {
                            failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                        }
                        isShowingDialog.element = false
                        // Any dismissal, early or late, cancels the background job with interrupt
                        // and the pending delay job.
                        backgroundJob.cancel(true)
                        dialogDelayJob.element?.cancel(true)
                    }
                }
                wnd.showAtLocation(parentView, Gravity.CENTER, 0, 0)
                // Stored so the finish runnable can dismiss this popup later.
                popWnd.element = wnd
                isShowingDialog.element = true
            }
        } else {
            AnalyticsTracker.logDebug("CSJobExecutor", SaveImageNoDialogMessage)
        }
    }
}
