/*
 * Shows a full-screen popup over an activity for a background job without waiting, and turns the
 * popup's dismissal into cancellation of that job. run logs its start and stamps the shared timer.
 * If the job is still running, it posts an ImmediateShowDialogTask to the main executor; otherwise
 * it logs that it skipped the popup. The task shows the popup with the given layout, then stores
 * it in windowRef and sets shownFlag. The dismiss listener compares the elapsed time against a
 * 3000 ms window, clears shownFlag and cancels the job and any Future in dialogRef, all through
 * shared Ref holders.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.Toast
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class ImmediateDialogJob(
    val timer: LongRef,
    val job: Future<*>,
    val executor: ExecutorHelper.MainExecutor,
    val windowRef: ObjectRef<Any?>,
    val activity: Activity,
    val shownFlag: BooleanRef,
    val layout: FrameLayout,
    val manualCancelFlag: BooleanRef,
    val toastMessage: String?,
    val dialogRef: ObjectRef<Any?>,
    val anchorView: View
) : Runnable {
    override fun run() {
        AnalyticsTracker.logDebug("CSJobExecutor", ImmediateStartLog)
        // A zero-length sleep, so the timer stamp follows immediately.
        Thread.sleep(0L)
        AnalyticsTracker.logDebug("CSJobExecutor", ImmediateDelayedLog())
        // Stamped before the task is posted, and the dismiss listener measures its 3000 ms window
        // from here.
        timer.element = System.currentTimeMillis()
        // A job that has already finished gets no popup, and only the skip is logged.
        if (!job.isDone) {
            executor.execute(
                ImmediateShowDialogTask(
                    windowRef,
                    activity,
                    shownFlag,
                    layout,
                    manualCancelFlag,
                    timer,
                    toastMessage,
                    job,
                    dialogRef,
                    anchorView
                )
            )
        } else {
            AnalyticsTracker.logDebug("CSJobExecutor", ImmediateAlreadyDoneLog)
        }
    }

    object ImmediateStartLog : Function0<String> {
        override fun invoke(): String = "bg | dialogDelayJob start"
    }

    class ImmediateDelayedLog : Function0<String> {
        override fun invoke(): String = "bg | dialogDelayJob delayed 0ms"
    }

    object ImmediateAlreadyDoneLog : Function0<String> {
        override fun invoke(): String = "bg | job already done, do not show dialog"
    }

    class ImmediateShowDialogTask(
        val windowRef: ObjectRef<Any?>,
        val activity: Activity,
        val shownFlag: BooleanRef,
        val layout: FrameLayout,
        val manualCancelFlag: BooleanRef,
        val startTime: LongRef,
        val toastMessage: String?,
        val job: Future<*>,
        val dialogRef: ObjectRef<Any?>,
        val anchorView: View
    ) : Runnable {
        override fun run() {
            val popupWindow = AlertPopup(activity).apply {
                setContentView(layout)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // Touchable and focusable with outside touches off, so the full-screen popup takes
                // input until it is dismissed.
                isTouchable = true
                isFocusable = true
                isOutsideTouchable = false
                setOnDismissListener(
                    ImmediateDismissListener(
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
            // The window and flag are recorded only after the popup is shown, so shownFlag stays
            // false if showing throws.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
            windowRef.element = popupWindow
            shownFlag.element = true
        }

        object ImmediateShowDialogLog : Function0<Any> {
            override fun invoke(): Any = "main | show dialog"
        }

        class ImmediateDismissListener(
            val manualCancelFlag: BooleanRef,
            val startTime: LongRef,
            val toastMessage: String?,
            val activity: Activity,
            val shownFlag: BooleanRef,
            val job: Future<*>,
            val dialogRef: ObjectRef<Any?>
        ) : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // True when dismissed less than 3000 ms after the stamp. For example, 1200 ms
                // later gives 1800 > 0 (true), and 3500 ms later gives -500 (false).
                manualCancelFlag.element = (3000L - (System.currentTimeMillis() - startTime.element)) > 0L
                val dismissLog = ImmediateDismissLog(manualCancelFlag)
                if (AnalyticsTracker.debugEnabled) {
                    dismissLog.invoke()
                }
                val toast = toastMessage
                // A toast appears only for a non-null message on a manual cancel.
                if (toast != null && manualCancelFlag.element) {
                    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
                }
                shownFlag.element = false
                // Cancels with interruption, then cancels dialogRef's element when it holds a
                // Future; a null element is skipped.
                job.cancel(true)
                (dialogRef.element as Future<*>?)?.cancel(true)
            }

            class ImmediateDismissLog(val manualCancelFlag: BooleanRef) : Function0<Any> {
                override fun invoke(): Any = "main | dialog dismiss, isManualCanceled: ${manualCancelFlag.element}"
            }
        }
    }
}
