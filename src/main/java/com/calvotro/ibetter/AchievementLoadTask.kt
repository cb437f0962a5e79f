/*
 * Runs a save on a background thread and reports back on the main thread. The state it shares with
 * the caller sits in Ref boxes: the start time, the showing and cancel flags, the result and the
 * popup. run stores the save's value in result and turns an exception into the error toast. It
 * then waits out the rest of one second from startTime and posts the finish step.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.ui.activity.AchievementActivity
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Background job that saves an image behind the loading dialog (by default the achievement
 * pager's current card with its title): the dialog is kept up at least one second, then dismissed
 * on the main executor (unless the user closed it), and onFinished gets the save's result (null
 * when the user cancelled).
 */
class AchievementLoadTask(
    private val result: ObjectRef<Any?>,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val startTime: LongRef,
    private val errorMsg: String?,
    private val context: Activity,
    private val isShowing: BooleanRef,
    private val isManualCanceled: BooleanRef,
    private val onFinished: Function1<Any?, *>?,
    private val popWnd: ObjectRef<AlertPopup?>,
    private val save: () -> Any?
) : Runnable {
    /**
     * A secondary constructor whose save step is saveAchievementWithTitle on the given activity.
     */
    constructor(
        result: ObjectRef<Any?>, mainExecutor: ExecutorHelper.MainExecutor, startTime: LongRef, errorMsg: String?,
        context: Activity, isShowing: BooleanRef, isManualCanceled: BooleanRef, onFinished: Function1<Any?, *>?,
        popWnd: ObjectRef<AlertPopup?>, activity: AchievementActivity
    ) : this(result, mainExecutor, startTime, errorMsg, context, isShowing, isManualCanceled, onFinished, popWnd,
        { AchievementActivity.saveAchievementWithTitle(activity) })

    override fun run() {
        try {
            result.element = save()
        } catch (e: Exception) {
            debug { "bg | job threw exception:" + e.stackTraceToString() }
            mainExecutor.execute {
                errorMsg?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            }
        } finally {
            // Used only for the debug line: a null or false result counts as a failure, and
            // anything else, such as a Uri or true, counts as success.
            val success = result.element != null && result.element != false
            debug { "bg | job finish success:$success, isNeedLoadingDialog:true, isShowing:${isShowing.element}" }
            // Example: a job that started 300 ms ago gives rest 700, so the thread sleeps 700 ms.
            // Past one second, rest is zero or below and there is no sleep.
            val rest = 1000 - (System.currentTimeMillis() - startTime.element)
            if (rest > 0) {
                try {
                    Thread.sleep(rest)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag, then goes on to post the finish step without
                    // the full wait.
                    Thread.currentThread().interrupt()
                }
            }
            mainExecutor.execute {
                // When cancelled, onFinished gets null and the popup is left as it is.
                if (isManualCanceled.element) {
                    onFinished?.invoke(null)
                } else {
                    onFinished?.invoke(result.element)
                    popWnd.element?.let { if (it.isShowing) it.dismiss() }
                }
            }
        }
    }
}
