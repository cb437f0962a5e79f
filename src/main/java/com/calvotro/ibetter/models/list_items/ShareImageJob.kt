/*
 * Runs the month and week share work off the main thread and then hands the outcome back through a
 * main-thread executor. Success is signalled by a non-null result.element, set to Unit after
 * sharing. On an exception, a failure toast is posted to the main executor instead. In the finally
 * block, when a loading dialog is in use, the thread sleeps until the dialog has been visible for
 * dialogMinDisplayMills. It then posts a finishing runnable that receives the shared popWnd and
 * isManualCanceled boxes; without a dialog, only the callback runnable is posted.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.R
import java.text.MessageFormat
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.calvotro.ibetter.debug
import kotlin.jvm.internal.Ref

/**
 * dialogStartTimestamp should already hold the popup's start time, since the remaining display
 * time is measured from it.
 */
class ShareImageJob(private val result: ObjectRef<Any?>, private val mainExecutor: ExecutorHelper.MainExecutor, private val isNeedLoadingDialog: Boolean, private val dialogMinDisplayMills: Long, private val dialogStartTimestamp: LongRef, private val failureHintText: String?, private val context: Activity, private val isShowingDialog: BooleanRef, private val isManualCanceled: BooleanRef, private val onFinished: ((Any?) -> Unit)?, private val popWnd: ObjectRef<Any?>, private val holder: MonthReportCardItemModel.ViewHolder, private val itemModel: MonthReportCardItemModel) : Runnable {
    override fun run() {
        // Starts true and is cleared only after result is set, so any exception, including one
        // escaping the catch, leaves it true for the finally block.
        var jobFailed = true
        try {
            if (AnalyticsTracker.debugEnabled) {
                ShareImageStartMessage()
            }
            // A null shareBitmap skips sharing but still reaches the success marker below.
            val bitmap = holder.shareBitmap
            if (bitmap != null) {
                val dateString: String
                // Chooses between two CalendarHelper.formatDate codes depending on whether the
                // item view's context uses a Chinese locale.
                dateString = if (AppStateUtils.isChineseLocale(holder.itemView.getContext())) {
                    CalendarHelper.formatDate(itemModel.getSortCalendar(), 19)
                } else {
                    CalendarHelper.formatDate(itemModel.getSortCalendar(), 13)
                }
                // The year is passed as a string because MessageFormat applies locale number
                // formatting to numbers: 2024 would appear as "2,024" in an English locale.
                val description = MessageFormat.format(holder.itemView.getContext().getString(R.string.share_text_formatter), itemModel.year.toString(), dateString)
                AppStateUtils.shareImage(holder.itemView.getContext() as Activity, holder.itemView,
                        holder.itemView.getContext().getString(R.string.share_image_dialog_share_title),
                        description, holder.itemView.getContext().getString(R.string.dialog_confirm),
                        bitmap)
            }
            // Unit is only a non-null marker; the finally block reads result.element != null as
            // success.
            result.element = Unit
            jobFailed = false
        } catch (ex: Exception) {
            if (AnalyticsTracker.debugEnabled) {
                jobExceptionMessage(ex)
            }
            // This runs later on the main executor, so clearing result.element here may happen
            // after the finally block has already read it.
            mainExecutor.execute(Runnable {
                result.element = null
                if (AnalyticsTracker.debugEnabled) {
                    jobExceptionToast()
                }
                if (failureHintText != null) {
                    val toast = Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT)
                    toast.show()
                }
            })
        } finally {
            // Both branches perform the same steps and differ only in which debug message helpers
            // they call.
            if (jobFailed) {
                val success: Boolean = result.element != null
                if (isNeedLoadingDialog) {
                    if (AnalyticsTracker.debugEnabled) {
                        jobFinishedOnErrorMessage(success, isNeedLoadingDialog, isShowingDialog.element)
                    }
                    // Keep the loading dialog up for its minimum display time
                    val delayTime = dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)
                    if (delayTime > 0) {
                        if (AnalyticsTracker.debugEnabled) {
                            jobFinishedKeepDialogOnErrorMessage(delayTime)
                        }
                        // Sleeping here blocks the background thread, not the UI.
                        try {
                            Thread.sleep(delayTime)
                        } catch (e: InterruptedException) {
                            // Restoring the interrupt flag keeps the cancellation visible to the
                            // thread's owner, and the finishing runnable is still posted
                            // afterwards.
                            Thread.currentThread().interrupt()
                        }
                    }
                    // success is a snapshot taken before the sleep, while isManualCanceled and
                    // popWnd are passed as live boxes that the dismiss listener may change.
                    mainExecutor.execute(FinishOnMain(isManualCanceled, onFinished, result, popWnd,
                            success, dialogMinDisplayMills))
                } else {
                    // Without a loading dialog there is nothing to hold open, so only the callback
                    // is posted, at once.
                    mainExecutor.execute(CallbackOnMain(onFinished, result))
                }
            } else {
                val success: Boolean = result.element != null
                if (isNeedLoadingDialog) {
                    if (AnalyticsTracker.debugEnabled) {
                        jobFinishedMessage(success, isNeedLoadingDialog, isShowingDialog.element)
                    }
                    val delayTime = dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)
                    if (delayTime > 0) {
                        if (AnalyticsTracker.debugEnabled) {
                            jobFinishedKeepDialogMessage(delayTime)
                        }
                        try {
                            Thread.sleep(delayTime)
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                        }
                    }
                    mainExecutor.execute(FinishOnMain(isManualCanceled, onFinished, result, popWnd, 
                            success, dialogMinDisplayMills))
                } else {
                    mainExecutor.execute(CallbackOnMain(onFinished, result))
                }
            }
        }
    }

    /**
     * Embeds the full stack trace of ex in the returned text.
     */
    private fun jobExceptionMessage(ex: Exception): String {
        return "bg | job threw exception:" + ex.stackTraceToString()
    }

    private fun jobExceptionToast(): String {
        return "main | job exception toast"
    }

    /**
     * Builds the same text format as jobFinishedOnErrorMessage; only the calling branch differs.
     */
    private fun jobFinishedMessage(success: Boolean, needLoadingDialog: Boolean, isShowing: Boolean): String {
        return "bg | job finish success:" + success + ", isNeedLoadingDialog:" + needLoadingDialog + ", isShowing:" + isShowing
    }

    private fun jobFinishedOnErrorMessage(success: Boolean, needLoadingDialog: Boolean, isShowing: Boolean): String {
        return "bg | job finish success:" + success + ", isNeedLoadingDialog:" + needLoadingDialog + ", isShowing:" + isShowing
    }

    /**
     * restDialogDisplayMills is the positive remaining display time computed in run.
     */
    private fun jobFinishedKeepDialogMessage(restDialogDisplayMills: Long): String {
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }

    private fun jobFinishedKeepDialogOnErrorMessage(restDialogDisplayMills: Long): String {
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }

}

/**
 * Follows the same flow as ShareImageJob for a week report, but without a jobFailed flag, with the
 * failure and finish steps in named runnables, and with message objects passed to debug().
 */
internal class WeekShareImageJob(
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
            ShareImageStartMessage.debug()

            // The share call runs only for a non-null bitmap, which is passed in as it.
            holder.shareBitmap?.also {
                AppStateUtils.shareImage(
                    holder.itemView.context as Activity,
                    holder.itemView,
                    holder.itemView.context.getString(R.string.share),
                    MessageFormat.format(
                        holder.itemView.context.getString(R.string.report_share_week),
                        itemModel.year.toString(),
                        itemModel.week,
                    ),
                    holder.itemView.context.getString(R.string.share_title),
                    it
                )
            }
            // Reached only if sharing did not throw; it marks success for the finally block.
            result.element = Unit
        } catch (exception: Exception) {
            ShareExceptionMessage(exception).debug()
            // ShareFailureToast receives result, the hint text and the activity, so any clearing
            // of result happens on the main executor after this thread continues.
            mainExecutor.execute(ShareFailureToast(result, failureHintText, context))
        } finally {
            // Read immediately on this thread, before any work queued by the catch block has run.
            val isSuccess = result.element != null
            if (isNeedLoadingDialog) {
                ShareJobFinishMessage(
                    isSuccess = isSuccess,
                    isNeedLoadingDialog = isNeedLoadingDialog,
                    isShowingDialog = isShowingDialog,
                ).debug()
                val restDialogDisplayMills =
                    dialogMinDisplayMills - (System.currentTimeMillis() - dialogStartTimestamp.element)
                // Sleeps only for the positive remainder; for example, a 800 ms minimum with 300
                // ms elapsed sleeps 500 ms.
                if (restDialogDisplayMills > 0) {
                    ShareKeepDialogMessage(restDialogDisplayMills = restDialogDisplayMills).debug()
                    try {
                        Thread.sleep(restDialogDisplayMills)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                // Posted after any sleep, so the finishing runnable arrives no earlier than the
                // minimum display time unless the sleep is interrupted.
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
                // With no loading dialog, only the result callback is posted, without any delay.
                mainExecutor.execute(ShareResultRunnable(onFinished, result))
            }
        }
    }
}
