/*
 * Handles taps on widget rows. It reads a schedule id, a record state and a disabled flag from the
 * intent, using the same extra keys the widget factory puts in each row's fill-in intent. It then
 * either saves a record for the current time or, for a disabled schedule, opens EditActivity.
 */
package com.calvotro.ibetter.ui.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ui.activity.EditActivity
import java.util.Calendar

class WidgetBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val widgetIds: IntArray? = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        val scheduleId = intent.getStringExtra(EXTRA_SCHEDULE_ID)
        // A missing state extra counts as state 1, so such a tap saves with the first and last
        // flags set.
        val currentState = intent.getIntExtra(EXTRA_CURRENT_STATE, 1)
        val disabled = intent.getBooleanExtra(EXTRA_DISABLED, false)

        // Without a schedule id there is nothing to save or open, so the tap is dropped.
        if (scheduleId == null) {
            return
        }
        if (!disabled) {
            val currentMillis = Calendar.getInstance()
            // State 1 saves with the first and last flags true, and states 2 and 3 save with every
            // flag false. Any other state saves nothing.
            when (currentState) {
                1 -> DisplayHelper.saveRecordAsync(
                        context,
                        null,
                        scheduleId, currentMillis,
                        true, false, false, false, true
                )
                2, 3 -> DisplayHelper.saveRecordAsync(
                        context,
                        null,
                        scheduleId, currentMillis,
                        false, false, false, false, false
                )
            }
        } else {
            val mode = 1
            val detailIntent = Intent(context, EditActivity::class.java).apply {
                putExtra("PARAM_MODE", mode)
                putExtra("PARAMEDULE_ID", scheduleId)

                putExtra("IntentFrom", 1)
                // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
                // reuses an EditActivity already in the task and drops the activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(detailIntent)
        }
    }

    companion object {
        const val EXTRA_CURRENT_STATE = "EXTRA_CURRENT_STATE"
        const val EXTRA_SCHEDULE_ID = "EXTRA_SCHEDULE_ID"
        const val EXTRA_DISABLED = "EXTRA_DISABLED"
    }
}
