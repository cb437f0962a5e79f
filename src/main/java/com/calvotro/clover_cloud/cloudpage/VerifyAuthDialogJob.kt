package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.view.View
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.ExecutorHelper
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

/**
 * Runs on a worker thread. It sleeps, then hands the dialog to the main thread. Shared state sits
 * in Ref holders so VerifyAuthShowDialogRunnable reads and writes the same values.
 */
class VerifyAuthDialogJob(
    private val dialogDelayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val backgroundJob: Future<*>,
    private val isNeedLoadingDialog: Boolean,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val popWnd: Ref.ObjectRef<Any?>,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val contentView: View,
    private val isManualCanceled: Ref.BooleanRef,
    private val dialogMinDisplayMills: Long,
    private val failureHintText: String,
    private val dialogDelayJob: Ref.ObjectRef<Any?>,
    private val parentView: View
) : Runnable {
    
    override fun run() {
        AnalyticsTracker.logDebug("CSJobExecutor") { "delay start " }
        // Blocks this worker thread for the whole delay. If the background job finishes within it,
        // no dialog appears.
        Thread.sleep(dialogDelayMills)
        AnalyticsTracker.logDebug("CSJobExecutor") { "delay $dialogDelayMills finished " }
        // Set before the isDone check so VerifyAuthShowDialogRunnable can measure the minimum display time from
        // this moment.
        dialogStartTimestamp.element = System.currentTimeMillis()

        // 在对话框执行之前任务完成，不执行对话框
        if (backgroundJob.isDone) {
            AnalyticsTracker.logDebug("CSJobExecutor") { "backgroundJob isDone finished " }
            return
        }

        // 在主线程中显示对话框
        if (isNeedLoadingDialog) {
            mainExecutor.execute(
                VerifyAuthShowDialogRunnable(
                    popWnd, context, isShowingDialog, contentView, isManualCanceled,
                    dialogMinDisplayMills, dialogStartTimestamp, failureHintText, backgroundJob,
                    dialogDelayJob, parentView
                )
            )
        } else {
            AnalyticsTracker.logDebug("CSJobExecutor") { "no dialog just wait background job finished " }
        }
    }
}
