/*
 * A no-argument function object, and each invoke dismisses the same PopupWindow.
 */
package com.calvotro.ibetter

import android.widget.PopupWindow

/**
 * The close action of a popup presentation's hybrid view: dismisses the popup.
 */
class PopupCloseHandler(val kind: Int, val popup: PopupWindow) : () -> Unit {
    override fun invoke() {
        popup.dismiss()
    }
}
