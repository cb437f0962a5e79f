package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.view.View
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.CancelState
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.StartTimeHolder
import com.calvotro.ibetter.ValueHolder
import java.util.concurrent.Future

/**
 * Runs on a background thread, as it blocks in Thread.sleep for the delay.
 */
class ShareImageJob(private val dialogDelayMills: Long,
                    private val dialogStartTimestamp: StartTimeHolder,
                    private val backgroundJob: Future<*>,
                    private val isNeedLoadingDialog: Boolean,
                    private val mainExecutor: ExecutorHelper.MainExecutor,
                    private val popWnd: ValueHolder,
                    private val context: Activity,
                    private val isShowingDialog: CancelState,
                    private val contentView: View,
                    private val isManualCanceled: CancelState,
                    private val dialogMinDisplayMills: Long,
                    private val failureHintText: String,
                    private val dialogDelayJob: ValueHolder,
                    private val parentView: View) : Runnable {
    override fun run() {
        Analytics.logDebug("CSJobExecutor", ShareImageStartLog())
        // 延迟一定毫秒数再去显示 loading 框
        Thread.sleep(dialogDelayMills)
        Analytics.logDebug("CSJobExecutor", ShareImageDelayLog(dialogDelayMills))
        // The timestamp is taken after the delay, so the minimum display time passed to
        // LoadingDialogTask counts from when the dialog can appear, not from job start.
        dialogStartTimestamp.startTime = System.currentTimeMillis()
        // If the background work finished during the delay, no dialog is shown at all, so quick
        // jobs never flash a loading box.
        if (backgroundJob.isDone) {
            Analytics.logDebug("CSJobExecutor", ShareImageDoneLog())
        } else {
            if (isNeedLoadingDialog) {
                // The dialog is built on the main executor because this runnable runs off the UI
                // thread; it receives the same Future so it can react when the work ends.
                mainExecutor.execute(LoadingDialogTask(
                        popWnd,
                        context,
                        isShowingDialog,
                        contentView,
                        isManualCanceled,
                        dialogMinDisplayMills,
                        dialogStartTimestamp,
                        failureHintText,
                        backgroundJob,
                        dialogDelayJob,
                        parentView))
            } else {
                Analytics.logDebug("CSJobExecutor", ShareImageSkipLog())
            }
        }
    }
}
