/*
 * Runs an image render in the background alongside a delayed loading popup, and the two share
 * state through Ref holders. SaveImageJob stores the bitmap in result, waits out the popup's
 * minimum display time, then posts a finish step to the main executor. SaveImageDialogJob sleeps
 * for dialogDelayMills, stamps dialogStartTimestamp, and shows a full-screen AlertPopup on the
 * main thread if the render is still running. An early dismiss sets isManualCanceled and cancels
 * both futures.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.AnalyticsTracker
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.calvotro.ibetter.AlertPopup
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.calvotro.ibetter.logDebug
import java.util.concurrent.Future

/**
 * Every exit, normal or thrown, passes through the finally block, which posts one finish runnable.
 */
internal class SaveImageJob (
        private val result: ObjectRef<Any?>,
        private val mainExecutor: ExecutorHelper.MainExecutor,
        private val isNeedLoadingDialog: Boolean,
        private val dialogMinDisplayMills: Long,
        private val dialogStartTimestamp: LongRef,
        private val failureHintText: String?,
        private val context: Activity,
        private val isShowingDialog: BooleanRef,
        private val isManualCanceled: BooleanRef,
        private val onFinished: Function1<Any?, Unit>?,
        private val popWnd: ObjectRef<Any?>,
        private val viewHolder: MonthReportCardItemModel.ViewHolder
) : Runnable {

    override fun run() {
        try {
            if (AnalyticsTracker.debugEnabled) SaveImageJobStartMessage.invoke()
            // A null or throwing render leaves result.element null, which the finally block reads as
            // failure.
            result.element = viewHolder.saveShareBitmap()
        } catch (e: Exception) {
            if (AnalyticsTracker.debugEnabled) JobExceptionLog(e).invoke()
            // The toast step is posted ahead of the finish step and clears result on the main
            // thread.
            mainExecutor.execute(ExceptionToast(result, failureHintText, context))
        } finally {
            val isSuccess = result.element != null
            if (isNeedLoadingDialog) {
                if (AnalyticsTracker.debugEnabled) FinishLog(isSuccess, isNeedLoadingDialog, isShowingDialog).invoke()
                // Keep the loading dialog visible for at least its minimum display time
                val restDialogDisplayMills = dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)
                // Example: with a 1000 ms minimum and the dialog stamped 300 ms ago, rest is 700
                // and the thread sleeps 700 ms; at 1200 ms elapsed, rest is -200 and there is no
                // sleep.
                if (restDialogDisplayMills > 0) {
                    if (AnalyticsTracker.debugEnabled) KeepDialogLog(restDialogDisplayMills).invoke()
                    try {
                        // Holding the finish step back means the popup is dismissed no sooner than
                        // its minimum time, so the dismiss listener does not count that dismiss as
                        // a manual cancel.
                        Thread.sleep(restDialogDisplayMills)
                    } catch (e: InterruptedException) {
                        // Interrupted by a cancel; still post the finish step below.
                    }
                }
                mainExecutor.execute(FinishOnMain(isManualCanceled, onFinished, result, popWnd, isSuccess, dialogMinDisplayMills))
            } else {
                // With no loading dialog there is nothing to dismiss, so the result goes straight
                // to the callback.
                mainExecutor.execute(CallbackOnMain(onFinished, result))
            }
        }
    }
}

/**
 * Foreground half: sleeps through the delay, then posts the popup only if backgroundJob is not yet
 * done.
 */
class SaveImageDialogJob(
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
        logDebug("CSJobExecutor", DialogDelayStartMessage)
        // An interrupt during this sleep ends run with InterruptedException before the timestamp
        // is set.
        Thread.sleep(dialogDelayMills)
        logDebug("CSJobExecutor", DialogDelayMessage(dialogDelayMills))
        // Both SaveImageJob and the dismiss listener measure the minimum display time from this
        // stamp, which marks the end of the delay.
        dialogStartTimestamp.element = System.currentTimeMillis()
        if (backgroundJob.isDone) {
            logDebug("CSJobExecutor", DialogAlreadyDoneMessage)
        } else {
            if (isNeedLoadingDialog) {
                mainExecutor.execute(Runnable {
                    logDebug("CSJobExecutor", DialogShowMessage)
                    popWnd.element = AlertPopup(context).apply {
                        contentView = this@SaveImageDialogJob.contentView
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.MATCH_PARENT
                        isTouchable = true
                        isFocusable = true
                        isOutsideTouchable = false
                        // Example: with a 500 ms minimum, a dismiss 200 ms after the stamp leaves
                        // 300, so it counts as a manual cancel and the hint toast shows; a dismiss
                        // at 600 ms does not.
                        setOnDismissListener {
                            // Dismissed before the minimum display time has passed counts as canceled by the user
                            isManualCanceled.element =
                                dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element) > 0L
                            logDebug("CSJobExecutor", DialogDismissMessage(isManualCanceled))
                            if (isManualCanceled.element) {
                                failureHintText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                            }
                            isShowingDialog.element = false

                            // cancel(true) interrupts a background job that is still sleeping, so
                            // SaveImageJob catches the interrupt and posts its finish step at
                            // once.
                            backgroundJob.cancel(true)
                            dialogDelayJob.element?.cancel(true)
                        }
                        showAtLocation(parentView, Gravity.CENTER, 0, 0)
                    }
                    // The flag turns true only after showAtLocation has run, and the dismiss
                    // listener sets it back to false.
                    isShowingDialog.element = true
                })
            } else {
                logDebug("CSJobExecutor", SaveImageNoDialogMessage)
            }
        }
    }
}
