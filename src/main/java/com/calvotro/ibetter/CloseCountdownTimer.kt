/*
 * Drives a popup's close control with Android's CountDownTimer, which ticks every second once
 * start() is called. The label shows the seconds left, and the close view is re-enabled at the
 * end.
 */
package com.calvotro.ibetter

import android.os.CountDownTimer
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.calvotro.clover_app.models.presentaion.CSHybridClose

/**
 * Counts down the close control of a popup presentation, one second at a time. At the end the
 * control is usable again; countdown action 2 closes the popup by itself.
 */
class CloseCountdownTimer(
    val countdownView: TextView?,
    val close: CSHybridClose,
    val popup: PopupWindow,
    val closeView: View,
    millis: Long
) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so the label never shows 0 while running: 4001 ms left gives 5, 4000 gives 4,
        // and 1 gives 1.
        countdownView?.text = ((millisUntilFinished + 999) / 1000).toString()
    }

    override fun onFinish() {
        countdownView?.visibility = View.GONE
        closeView.isEnabled = true
        if (close.countdown_action == 2) {
            popup.dismiss()
        }
    }
}
