/*
 * Shows a full-screen popup over an activity when a background job runs past a short delay, and
 * ties the popup's dismissal back to cancelling that job. The outer runnable sleeps 500 ms, stamps
 * the shared timer and, if the job has not finished, posts a ShowDialogTask to the main executor.
 * That task builds and shows the popup, then records it in windowRef and sets shownFlag. The
 * dismiss listener reads the same timer to decide whether the close counts as a manual cancel. It
 * then clears shownFlag and cancels both the job and any Future held in dialogRef. State moves
 * between these steps only through the shared Ref holders.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class DelayedDialogJob(
    val timer: LongRef,
    val job: Future<*>,
    val executor: ExecutorHelper.MainExecutor,
    val windowRef: ObjectRef<Any?>,
    val activity: Activity,
    val shownFlag: BooleanRef,
    val contentView: View,
    val manualCancelFlag: BooleanRef,
    val toastMessage: String?,
    val dialogRef: ObjectRef<Any?>,
    val anchorView: View
) : Runnable {
    override fun run() {
        // Blocks the current thread for 500 ms, so jobs that finish within that time never get a
        // popup.
        Thread.sleep(500L)
        DelayedLog()
        // Set before the show task is posted, so the dismiss listener measures from this moment.
        timer.element = System.currentTimeMillis()
        if (!job.isDone) {
            executor.execute(
                ShowDialogTask(
                    windowRef,
                    activity,
                    shownFlag,
                    contentView,
                    manualCancelFlag,
                    timer,
                    toastMessage,
                    job,
                    dialogRef,
                    anchorView
                )
            )
        }
    }

    object DelayStartLog : Function0<Any> {
        override fun invoke(): Any = "bg | dialogDelayJob start"
    }

    class DelayedLog : Function0<Any> {
        override fun invoke(): Any = "bg | dialogDelayJob delayed 500ms"
    }

    object AlreadyDoneLog : Function0<Any> {
        override fun invoke(): Any = "bg | job already done, do not show dialog"
    }

    class ShowDialogTask(
        val windowRef: ObjectRef<Any?>,
        val activity: Activity,
        val shownFlag: BooleanRef,
        val contentView: View,
        val manualCancelFlag: BooleanRef,
        val startTime: LongRef,
        val toastMessage: String?,
        val job: Future<*>,
        val dialogRef: ObjectRef<Any?>,
        val anchorView: View
    ) : Runnable {
        override fun run() {
            val popupWindow = AlertPopup(activity).apply {
                setContentView(contentView)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                isTouchable = true
                isFocusable = true
                isOutsideTouchable = false
                setOnDismissListener(
                    DialogDismissListener(
                        manualCancelFlag = manualCancelFlag,
                        startTime = startTime,
                        toastMessage = toastMessage,
                        activity = activity,
                        shownFlag = shownFlag,
                        job = job,
                        dialogRef = dialogRef
                    )
                )
            }
            // Centered in anchorView's window, and the window and flag are recorded only after
            // showing succeeds.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
            windowRef.element = popupWindow
            shownFlag.element = true
        }

        object ShowDialogLog : Function0<Any> {
            override fun invoke(): Any = "main | show dialog"
        }

        class DialogDismissListener(
            val manualCancelFlag: BooleanRef,
            val startTime: LongRef,
            val toastMessage: String?,
            val activity: Activity,
            val shownFlag: BooleanRef,
            val job: Future<*>,
            val dialogRef: ObjectRef<Any?>
        ) : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // True when dismissed less than 1000 ms after the timer stamp. For example, 400 ms
                // later gives 600 > 0 (true), and 1500 ms later gives -500 (false).
                manualCancelFlag.element = (1000L - (System.currentTimeMillis() - startTime.element)) > 0L
                val dismissLog = DismissLog(manualCancelFlag)
                if (AnalyticsTracker.debugEnabled) {
                    dismissLog.invoke()
                }
                val toast = toastMessage
                // A toast appears only for a non-null message on a manual cancel.
                if (toast != null && manualCancelFlag.element) {
                    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
                }
                shownFlag.element = false
                // Cancels the job with interruption, then the optional Future in dialogRef, so
                // dismissal stops any work still running.
                job.cancel(true)
                (dialogRef.element as Future<*>?)?.cancel(true)
            }

            class DismissLog(val manualCancelFlag: BooleanRef) : Function0<Any> {
                override fun invoke(): Any = "main | dialog dismiss, isManualCanceled: ${manualCancelFlag.element}"
            }
        }
    }
}
