/*
 * The job runs on the task executor while a delayed Runnable on the main executor's handler
 * decides whether a loading popup appears. popup and shownAt are written by showDialog and read by
 * the cleanup block. Both run on that handler, so they are touched from one thread.
 */
package com.calvotro.clover_app.helpers

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.calvotro.clover_app.R
import com.calvotro.ibetter.AlertPopup
import com.calvotro.ibetter.ExecutorHelper
import java.util.concurrent.Future

private const val DIALOG_DELAY_MILLS = 500L
private const val DIALOG_MIN_DISPLAY_MILLS = 1000L

/**
 * Runs job on the task executor. A job still running after 500 ms gets a full-screen loading popup
 * over parentView, with title; once shown it stays at least 1000 ms. A job that throws shows
 * failureHintText as a toast; so does closing the popup (back) before the job ends, which cancels
 * the job.
 */
fun Activity.executeJob(parentView: View, title: String, failureHintText: String?, job: () -> Unit) {
    val activity = this
    val handler = ExecutorHelper.getMainExecutor().handler
    val contentView = LayoutInflater.from(this).inflate(R.layout.cs_include_window_job, null)
    contentView.findViewById<TextView>(R.id.text_title)?.text = title
    var popup: AlertPopup? = null
    var shownAt = 0L
    // lateinit works because submit assigns backgroundJob before showDialog is posted, and
    // showDialog and the dismiss listener only run after that.
    lateinit var backgroundJob: Future<*>
    val showDialog = Runnable {
        // A job that is already done, or an activity that is closing, gets no popup.
        if (backgroundJob.isDone || activity.isFinishing) return@Runnable
        popup = AlertPopup(activity).apply {
            this.contentView = contentView
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            isTouchable = true
            isFocusable = true
            isOutsideTouchable = false
            setOnDismissListener {
                if (!backgroundJob.isDone) {
                    backgroundJob.cancel(true)
                    if (failureHintText != null) {
                        Toast.makeText(activity, failureHintText, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            showAtLocation(parentView, Gravity.CENTER, 0, 0)
        }
        shownAt = System.currentTimeMillis()
    }
    backgroundJob = ExecutorHelper.getTaskExecutor().submit {
        try {
            job()
        } catch (e: Exception) {
            // The failure toast is posted to the handler rather than shown from the pool thread.
            // The cleanup post below still runs after it.
            handler.post {
                if (failureHintText != null) {
                    Toast.makeText(activity, failureHintText, Toast.LENGTH_SHORT).show()
                }
            }
        }
        handler.post {
            // Cancels showDialog if it has not run yet, so a job that ends within 500 ms never
            // shows a popup.
            handler.removeCallbacks(showDialog)
            popup?.let {
                // Example: the popup is shown at 500 ms and the job ends at 800 ms. 1000 - 300
                // leaves 700, so the popup closes at 1500 ms. Later finishes clamp to 0.
                val remaining = DIALOG_MIN_DISPLAY_MILLS - (System.currentTimeMillis() - shownAt)
                handler.postDelayed({ if (it.isShowing) it.dismiss() }, remaining.coerceAtLeast(0))
            }
        }
    }
    handler.postDelayed(showDialog, DIALOG_DELAY_MILLS)
}
