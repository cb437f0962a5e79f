/*
 * Goes through WindowCompat's insets controller for the window's decor view, so one call covers
 * the supported API levels without setting system UI flags.
 */
package com.calvotro.ibetter

import android.view.Window
import androidx.core.view.WindowCompat

/** Status bar look of a window. */
object StatusBarUtils {
    /** Dark status bar icons for a light background when light is true, light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
