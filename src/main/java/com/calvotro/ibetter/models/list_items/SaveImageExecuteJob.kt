/*
 * Saves the holder's share bitmap as a Runnable whose logs are tagged "bg", then posts the result
 * to onFinished through the main executor. The Ref holders are shared with whoever created the
 * job, so the dialog start time, showing and cancel flags, popup and result are all read as they
 * stand when the job runs. When a loading dialog is in use, the job first holds the dialog up for
 * its minimum display time. A manual cancel delivers null instead of the Uri. A failure clears the
 * result and shows the optional failure toast.
 */
package com.calvotro.ibetter.models.list_items

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.AlertPopup
import kotlin.jvm.internal.Ref.LongRef
import com.calvotro.ibetter.ExecutorHelper
import com.calvotro.ibetter.debug
import kotlin.jvm.internal.Ref.ObjectRef

class SaveImageExecuteJob(
    private val result: ObjectRef<Uri?>,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val isNeedLoadingDialog: Boolean,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: BooleanRef,
    private val isManualCanceled: BooleanRef,
    private val onFinished: ((Uri?) -> Unit)?,
    private val popWnd: ObjectRef<AlertPopup?>,
    private val holder: WeekReportCardItemModel.ViewHolder
) : Runnable {

    override fun run() {
        try {
            SaveImageJobStartMessage.debug()
            // If saveShareBitmap throws, result.element is left as it was before this assignment.
            result.element = holder.saveShareBitmap()
        } catch (e: Exception) {
            debug { "bg | job threw exception:" + e.stackTraceToString() }
            mainExecutor.execute {
                result.element = null
                debug { "main | job exception toast" }
                failureHintText?.let {
                    Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT).show()
                }
            }
            return
        } finally {
            // The finally block also runs after the catch's return, so a failed save still reaches
            // onFinished; success is used only for logging.
            val success = result.element != null

            if (isNeedLoadingDialog) {
                debug {
                    "bg | job finish success:$success, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
                }

                // Keep the dialog visible for at least its minimum display time
                val currentTime = System.currentTimeMillis()
                // Example: with a minimum of 500ms and 200ms already passed, timeout is 300ms and
                // the thread sleeps. With 700ms passed, timeout is negative and there is no sleep.
                var extraPassedTime = currentTime - dialogStartTimestamp.element
                val timeout = dialogMinDisplayMills - extraPassedTime
                if (timeout > 0) {
                    debug { "bg | job finish keep dialog showing for another ${timeout}ms" }
                    try {
                        Thread.sleep(timeout)
                    } catch (e: InterruptedException) {
                        // This restores the interrupt flag, and the job then posts completion
                        // without waiting out the rest of the time.
                        Thread.currentThread().interrupt()
                    }
                }

                mainExecutor.execute {
                    debug {
                        "main | job finish success:" +
                                "$success, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: ${isManualCanceled.element}"
                    }
                    // If the user closed the dialog, the callback gets null and the popup is left
                    // alone.
                    if (isManualCanceled.element) {
                        // 手动关闭了弹窗不要回调图片了
                        onFinished?.invoke(null)
                    } else {
                        // The popup is dismissed only on this path, and only when it exists and is
                        // still showing.
                        onFinished?.invoke(result.element)

                        // 直接关闭弹窗
                        popWnd.element?.let { wnd ->
                            if (wnd.isShowing) {
                                wnd.dismiss()
                            }
                        }
                    }
                }
            } else {
                // Without a loading dialog, the result is delivered at once on the main executor.
                mainExecutor.execute {
                    onFinished?.invoke(result.element)
                }
            }
        }
    }
}
