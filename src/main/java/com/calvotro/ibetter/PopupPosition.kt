/*
 * PopupCloseClickListener passes this value to PopupWindows.slideOut for the exit animation.
 */
package com.calvotro.ibetter

/**
 * The screen edge a window popup slides in from and out to.
 */
enum class PopupPosition {
    TOP,
    BOTTOM
}
