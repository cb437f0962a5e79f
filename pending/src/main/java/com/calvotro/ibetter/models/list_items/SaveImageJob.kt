package com.calvotro.ibetter.models.list_items

import android.app.Activity
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.LogConfig
import com.calvotro.ibetter.dB
import com.calvotro.ibetter.gB
import com.calvotro.ibetter.hB

/**
 * Runs on a background thread to render the share bitmap, then hands every result, dialog and
 * callback step back through mainExecutor.
 */
internal class SaveImageJob (
        private val result: hB,
        private val mainExecutor: ExecutorHelper.MainExecutor,
        private val isNeedLoadingDialog: Boolean,
        private val dialogMinDisplayMills: Long,
        private val dialogStartTimestamp: gB,
        private val failureHintText: String?,
        private val context: Activity,
        private val isShowingDialog: dB,
        private val isManualCanceled: dB,
        private val onFinished: Function1<Any?, Unit>?,
        private val popWnd: hB,
        private val viewHolder: MonthReportCardItemModel.ViewHolder
) : Runnable {

    override fun run() {
        try {
            if (LogConfig.DEBUG) StartLog.invoke()
            // A null or throwing render leaves result.p null, which the finally block reads as
            // failure.
            result.p = viewHolder.saveShareBitmap()
        } catch (e: Exception) {
            if (LogConfig.DEBUG) JobExceptionLog(e).invoke()
            // The toast is queued before the finally block queues the finish step, so on one main
            // executor the toast runs first.
            mainExecutor.execute(ExceptionToast(result, failureHintText, context))
        } finally {
            val isSuccess = result.p != null
            if (isNeedLoadingDialog) {
                if (LogConfig.DEBUG) FinishLog(isSuccess, isNeedLoadingDialog, isShowingDialog).invoke()
                // Keep the loading dialog visible for at least its minimum display time
                val restDialogDisplayMills = dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.p)
                if (restDialogDisplayMills > 0) {
                    if (LogConfig.DEBUG) KeepDialogLog(restDialogDisplayMills).invoke()
                    // Sleeps this background thread, never the main thread, so the dialog stays up
                    // without freezing the UI.
                    Thread.sleep(restDialogDisplayMills)
                }
                mainExecutor.execute(FinishOnMain(isManualCanceled, onFinished, result, popWnd, isSuccess, dialogMinDisplayMills))
            } else {
                // Without a loading dialog there is nothing to keep up or dismiss, so only the
                // callback runs.
                mainExecutor.execute(CallbackOnMain(onFinished, result))
            }
        }
    }
}
