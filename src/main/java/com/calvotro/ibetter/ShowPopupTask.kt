/*
 * As a Runnable it can run later than it is built; run uses the anchor only to find its window,
 * and the zero offsets keep the popup at that window's centre.
 */
package com.calvotro.ibetter

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * Shows the upgrade popup centred over the window of the view that asked for it.
 */
class ShowPopupTask(private val popup: PopupWindow,
                    private val kind: Int,
                    private val anchor: View) : Runnable {

    override fun run() {
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}
