/*
 * Runs on the popup view after layout: it starts the slide-in from PopupWindows and, for a
 * positive delay, posts a timed close through PopupCloseClickListener.
 */
package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup

/**
 * Posted once the popup is laid out: slides it in from its edge and, for a positive delay,
 * schedules its slide out.
 */
class PopupShowAction(
    val view: View,
    val position: PopupPosition,
    val delayMillis: Long,
    val rootView: ViewGroup,
    val onDismiss: () -> Unit,
    val kind: Int
) : Runnable {
    override fun run() {
        PopupWindows.slideIn(view, position).start()
        // With zero or a negative delay no close is posted, so the popup stays until it is closed
        // another way.
        if (delayMillis > 0) {
            val close = PopupCloseClickListener(view, position, rootView, onDismiss)
            view.postDelayed({ close.invoke(view) }, delayMillis)
        }
    }
}
