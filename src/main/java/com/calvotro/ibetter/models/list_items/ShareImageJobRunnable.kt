/*
 * Runs on a background thread to delay a loading dialog for a share job. It sleeps for
 * dialogDelayMills, stamps the dialog start time, and only if backgroundJob is still unfinished
 * and a dialog is wanted, posts a ShowDialogRunnable to the main executor. The Ref holders are
 * passed straight through, so this runnable and the dialog code read and write the same cells.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.view.View
import com.calvotro.ibetter.Analytics
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.ExecutorHelper
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.Future

class ShareImageJobRunnable(
        private val dialogDelayMills: Long,
        private val dialogStartTimestamp: LongRef,
        private val backgroundJob: Future<*>,
        private val isNeedLoadingDialog: Boolean,
        private val mainExecutor: ExecutorHelper.MainExecutor,
        private val popWnd: ObjectRef<Any>,
        private val context: Activity,
        private val isShowingDialog: BooleanRef,
        private val contentView: View,
        private val isManualCanceled: BooleanRef,
        private val dialogMinDisplayMills: Long,
        private val failureHintText: String?,
        private val dialogDelayJob: ObjectRef<Any>,
        private val parentView: View) : Runnable {

    override fun run() {
        Analytics.logDebug("CSJobExecutor", DialogDelayStartMessage)

        // If the thread is interrupted during the sleep, InterruptedException leaves run and no
        // dialog is scheduled.
        Thread.sleep(dialogDelayMills)

        Analytics.logDebug("CSJobExecutor", DialogDelayMessage(dialogDelayMills))

        // Stamped after the delay and before the isDone check, then handed to ShowDialogRunnable
        // together with dialogMinDisplayMills.
        dialogStartTimestamp.element = System.currentTimeMillis()

        // 没超过时间的话，任务已经完成不需要显示View
        if (backgroundJob.isDone) {
            Analytics.logDebug("CSJobExecutor", DialogAlreadyDoneMessage)
        } else {
            if (isNeedLoadingDialog) {
                // Posted to the main executor because Android views must only be touched on the UI
                // thread.
                mainExecutor.execute(ShowDialogRunnable(
                        popWnd, context, isShowingDialog,
                        contentView, isManualCanceled,
                        dialogMinDisplayMills, dialogStartTimestamp,
                        failureHintText, backgroundJob,
                        dialogDelayJob, parentView))
            } else {
                Analytics.logDebug("CSJobExecutor") {
                    "bg | not need show dialog"
                }
            }
        }
    }
}
