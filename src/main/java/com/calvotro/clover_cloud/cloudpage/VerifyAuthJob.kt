/*
 * Runs one credential check off the main thread and hands the outcome back through mainExecutor.
 * run calls verifyAuth and marks result true if it returns; on an Exception it posts a main-thread
 * reset of result and an optional failure toast. It then picks a finishing branch. With
 * needLoadingDialog set, it sleeps until the dialog has been up for dialogMinDisplayMills and
 * posts a finish task; otherwise it posts a result-delivery task at once. Values pass through
 * shared Ref holders, so main-thread tasks see what this thread wrote.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.AppContext2
import kotlin.jvm.internal.Ref.BooleanRef
import com.calvotro.ibetter.ExecutorHelper
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.CountDownLatch

/**
 * Of the Ref holders, the job writes only result. It reads dialogStartTimestamp and
 * isShowingDialog, and passes the others on.
 */
internal class VerifyAuthJob(
    private val result: ObjectRef<Boolean?>,
    private val mainExecutor: ExecutorHelper.MainExecutor,
    private val needLoadingDialog: Boolean,
    private val dialogMinDisplayMills: Long,
    private val dialogStartTimestamp: LongRef,
    private val failureHintText: String?,
    private val context: Activity,
    private val isShowingDialog: BooleanRef,
    private val isManualCanceled: BooleanRef,
    private val onFinished: ((Boolean?) -> Unit)?,
    private val popWnd: ObjectRef<Any?>,
    private val cloudNetController: AppContext2,
    private val userName: String,
    private val password: String,
    private val resultInlined: BooleanRef,
    private val statusNotificationManager: CSStatusNotificationManager,
    private val activity: Activity,
    private val dialog: DialogInterface,
    private val countDownLatch: CountDownLatch,
) : Runnable {
    /**
     * Blocks its thread during verifyAuth and the minimum-display wait, which is why every UI step
     * is posted to mainExecutor instead of run here.
     */
    @Override
    override fun run() {
        // True once verifyAuth returns and false once its Exception is handled; it selects the
        // finishing branch below.
        var isJobFinish: Boolean
        try {
            try {
                if (AnalyticsTracker.debugEnabled) {
                    BgJobStartLog.invoke()
                }
                // A new VerifyAuthDoubleAuthHandler is built for each call with the dialog,
                // activity and countDownLatch. result becomes true only if verifyAuth returns
                // without throwing.
                cloudNetController.verifyAuth(userName, password, VerifyAuthDoubleAuthHandler(resultInlined, statusNotificationManager, activity, dialog, countDownLatch))
                result.element = true
                isJobFinish = true
            } catch (e: Exception) {
                if (AnalyticsTracker.debugEnabled) {
                    JobExceptionLog6(e).invoke()
                }
                // A Toast has to be shown from the main thread, so the reset and the hint are
                // posted rather than run here. A null failureHintText skips the toast.
                mainExecutor.execute {
                    result.element = null
                    if (AnalyticsTracker.debugEnabled) {
                        "main | job exception toast"
                    }
                    if (failureHintText != null) {
                        Toast.makeText(context, failureHintText, Toast.LENGTH_SHORT).show()
                    }
                }
                isJobFinish = false
            }
        } catch (e: Throwable) {
            // Reached only by a Throwable the inner catch left alone, such as an Error, or by one
            // thrown from inside that catch. The same finishing steps run before it is rethrown.
            val success = (result.element != null)
            if (needLoadingDialog) {
                if (AnalyticsTracker.debugEnabled) {
                    BgJobFinishLog12(success, needLoadingDialog, isShowingDialog).invoke()
                }
                val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
                // Example: with dialogMinDisplayMills at 1500 and the dialog started 400 ms ago,
                // remaining is 1100 and the thread sleeps 1100 ms. At 1600 ms elapsed it is -100,
                // so there is no wait.
                val remaining = dialogMinDisplayMills - elapsed
                if (remaining > 0) {
                    if (AnalyticsTracker.debugEnabled) {
                        KeepDialogLog13(remaining).invoke()
                    }
                    try {
                        // An interrupt ends the wait early. The flag is set again and the finish
                        // task is still posted.
                        Thread.sleep(remaining)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                // success is the value computed on this thread, and the task runs on the main
                // thread.
                mainExecutor.execute(FinishTask10(isManualCanceled, onFinished, result, popWnd, success, dialogMinDisplayMills))
            } else {
                mainExecutor.execute(ResultDeliveryTask11(onFinished, result))
            }
            // Rethrown only after the finish task is posted, so the caller still sees the failure.
            throw e
        }
        // The finishing steps run once, on whichever path the job took.
        val success = (result.element != null)
        // True only when verifyAuth returned normally.
        if (isJobFinish) {
            if (needLoadingDialog) {
                if (AnalyticsTracker.debugEnabled) {
                    BgJobFinishLog2(success, needLoadingDialog, isShowingDialog).invoke()
                }
                val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
                val remaining = dialogMinDisplayMills - elapsed
                if (remaining > 0) {
                    if (AnalyticsTracker.debugEnabled) {
                        KeepDialogLog3(remaining).invoke()
                    }
                    try {
                        // An interrupt, for example from Future.cancel(true) on this job, cuts the
                        // sleep short. Restoring the flag keeps it visible to later code.
                        Thread.sleep(remaining)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                mainExecutor.execute(FinishTask4(isManualCanceled, onFinished, result, popWnd, success, dialogMinDisplayMills))
            } else {
                mainExecutor.execute(ResultDeliveryTask5(onFinished, result))
            }
        } else {
            // Exception path: the same minimum-display wait, with its own log messages and
            // FinishTask14.
            if (needLoadingDialog) {
                if (AnalyticsTracker.debugEnabled) {
                    VerifyAuthExceptionFinishMessage(success, needLoadingDialog, isShowingDialog).invoke()
                }
                val elapsed = System.currentTimeMillis() - dialogStartTimestamp.element
                val remaining = dialogMinDisplayMills - elapsed
                if (remaining > 0) {
                    if (AnalyticsTracker.debugEnabled) {
                        VerifyAuthExceptionSleepMessage(remaining).invoke()
                    }
                    try {
                        Thread.sleep(remaining)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                mainExecutor.execute(FinishTask14(isManualCanceled, onFinished, result, popWnd, success, dialogMinDisplayMills))
            } else {
                mainExecutor.execute(ResultDeliveryTask15(onFinished, result))
            }
        }
    }
}
