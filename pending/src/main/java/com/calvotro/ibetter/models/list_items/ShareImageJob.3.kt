package com.calvotro.ibetter.models.list_items

import android.app.Activity
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.R
import com.calvotro.ibetter.debug
import java.text.MessageFormat
import kotlin.jvm.internal.Ref

/**
 * Background share job for a weekly report card; the shared Ref objects carry its result, timing
 * and cancel state to the main-thread runnables.
 */
internal class ShareImageJob(
    private val result: Ref.ObjectRef<Any>,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val isNeedLoadingDialog: Boolean,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: Ref.LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: Ref.BooleanRef,
    private val isManualCanceled: Ref.BooleanRef,
    private val onFinished: ((Any?) -> Unit)?,
    private val popWnd: Ref.ObjectRef<Any>,
    private val holder: WeekReportCardItemModel.ViewHolder,
    private val itemModel: WeekReportCardItemModel,
) : Runnable {
    override fun run() {
        try {
            ShareStartMessage.debug()

            // When shareBitmap is null nothing is shared, yet the result is still marked as a
            // success below.
            holder.shareBitmap?.also {
                AppStateUtils.shareImage(
                    holder.itemView.context as Activity,
                    holder.itemView,
                    holder.itemView.context.getString(R.string.share),
                    MessageFormat.format(
                        holder.itemView.context.getString(R.string.weekly_share_prefix_template),
                        itemModel.year.toString(),
                        itemModel.week,
                    ),
                    holder.itemView.context.getString(R.string.weekly_share_image_name),
                    it
                )
            }
            // A non-null result means success; it stays null whenever an exception skips this
            // line.
            result.element = Unit
        } catch (exception: Exception) {
            ShareExceptionMessage(exception).debug()
            // The failure toast runs on the main thread, because a Toast cannot be shown from this
            // background thread.
            mainExecutor.execute(ShareFailureToast(result, failureHintText, context))
        } finally {
            // Read here on the background thread, so it does not wait for ShareFailureToast to
            // clear the result.
            val isSuccess = result.element != null
            if (isNeedLoadingDialog) {
                ShareJobFinishMessage(
                    isSuccess = isSuccess,
                    isNeedLoadingDialog = isNeedLoadingDialog,
                    isShowingDialog = isShowingDialog,
                ).debug()
                // Time the dialog still needs on screen, e.g. 800 ms minimum with 300 ms already
                // shown leaves 500 ms.
                val restDialogDisplayMills =
                    dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)
                if (restDialogDisplayMills > 0) {
                    ShareKeepDialogMessage(restDialogDisplayMills = restDialogDisplayMills).debug()
                    // Blocks this background thread, so the dialog is not closed before its
                    // minimum display time.
                    Thread.sleep(restDialogDisplayMills)
                }
                mainExecutor.execute(
                    ShareFinishRunnable(
                        isManualCanceled,
                        onFinished,
                        result,
                        popWnd,
                        isSuccess,
                        dialogMinDisplayMills
                    )
                )
            } else {
                // Without a loading dialog there is no popup to dismiss, so only the callback is
                // run.
                mainExecutor.execute(ShareResultRunnable(onFinished, result))
            }
        }
    }
}
