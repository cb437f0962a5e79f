/*
 * Runs AchievementActivity's share step as a Runnable and records the outcome in Ref holders that
 * it shares with whoever started the job and showed the loading dialog. Error toasts and dialog
 * dismissal are posted back through the main executor rather than touched directly. When the job
 * ends, it waits until the dialog has been visible for at least one second. Then it posts a
 * runnable that dismisses the dialog, unless the user has canceled it.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.widget.Toast
import com.calvotro.ibetter.ui.activity.AchievementActivity
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Every Ref argument is shared with the caller, so fields set here are seen by code holding the
 * same Ref, and the caller's changes are seen here.
 */
class LoadingJobRunnable(private val loadingHolder: ObjectRef<Any?>, private val mainExecutor: ExecutorHelper.MainExecutor, private val startTime: LongRef, private val errorMsg: String?, private val activity: Activity, private val isShowing: BooleanRef, private val isManualCanceled: BooleanRef, private val dialogHolder: ObjectRef<Any?>, private val value: AchievementActivity) : Runnable {
    override fun run() {
        try {
            AchievementActivity.shareAchievementWithDialog(value)
            // Setting the holder to a non-null value is the signal the finally block reads as
            // success.
            loadingHolder.element = true
        } catch (t: Exception) {
            if (Analytics.debugEnabled) {
                "bg | job threw exception:" + t.stackTraceToString()
            }
            // show the error toast
            mainExecutor.execute(ToastErrorRunnable(loadingHolder, errorMsg, activity))
        } finally {
            // Success is judged only by whether the holder is non-null.
            val success = loadingHolder.element != null
            if (Analytics.debugEnabled) {
                MultiPurposeHelper.appendFlags(StringBuilder("bg | job finish success:"), success, ", isNeedLoadingDialog:true, isShowing:", isShowing.element)
            }
            // keep the loading dialog visible for at least one second
            val dialogShowingTime = System.currentTimeMillis() - startTime.element
            // Example: if startTime was 300 ms ago, 700 ms remain and the thread sleeps that long;
            // at 1000 ms or more the result is zero or negative and no sleep happens.
            val dialogShowingTimeLeft = 1000 - dialogShowingTime
            if (dialogShowingTimeLeft > 0) {
                if (Analytics.debugEnabled) {
                    "bg | job finish keep dialog showing for another ${dialogShowingTimeLeft}ms"
                }
                // The sleep blocks whichever thread runs this job, before dismissal is posted.
                Thread.sleep(dialogShowingTimeLeft)
            }
            // Dismissal is posted whether the share step finished or threw.
            val runnable = MainDismissRunnable(isManualCanceled, loadingHolder, dialogHolder, success)
            mainExecutor.execute(runnable)
        }
    }

    /**
     * Clears the holder, then shows errorMsg as a short toast; a null message skips the toast.
     */
    private class ToastErrorRunnable(private val loadingHolder: ObjectRef<Any?>, private val errorMsg: String?, private val activity: Activity) : Runnable {
        override fun run() {
            loadingHolder.element = null
            errorMsg?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        }
    }

    private class MainDismissRunnable(private val isManualCanceled: BooleanRef, loadingHolder: ObjectRef<Any?>, private val dialogHolder: ObjectRef<Any?>, private val isSuccess: Boolean) : Runnable {

        override fun run() {
            if (Analytics.debugEnabled) {
                MultiPurposeHelper.appendFlags(StringBuilder("main | job finish success:"), isSuccess, ", dismiss dialog after 1000ms, isManualCanceled: ", isManualCanceled.element)
            }
            // A dialog the user already canceled is left alone.
            if (!isManualCanceled.element) {
                // The holder is cast to AlertPopup, so any other type stored there throws
                // ClassCastException; a null or hidden dialog is skipped.
                val flagLoadingDialog = dialogHolder.element as AlertPopup?
                if (flagLoadingDialog != null && flagLoadingDialog.isShowing) {
                    flagLoadingDialog.dismiss()
                }
            }
        }
    }
}
