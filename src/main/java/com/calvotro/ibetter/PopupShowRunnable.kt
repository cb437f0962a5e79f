/*
 * Runnable that shows a PopupWindow centred on the activity's decor view, with no offset, once it
 * runs.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.Gravity
import android.widget.PopupWindow

/**
 * Shows a popup presentation centred over the activity once its window can host it; a finishing
 * activity shows nothing.
 */
class PopupShowRunnable(val popup: PopupWindow, val kind: Int, val activity: Activity) : Runnable {
    override fun run() {
        // A finishing or destroyed activity has a window on its way out, so nothing is shown on
        // it.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
