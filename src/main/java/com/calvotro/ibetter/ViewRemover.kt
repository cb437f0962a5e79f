package com.calvotro.ibetter

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Takes popups that were added through the window manager (the local-pro prompt) off the screen.
 */
object ViewRemover {
    /**
     * A view that is no longer attached (its activity's windows are already gone) is left alone.
     */
    @JvmStatic
    fun remove(context: Context, view: View) {
        if (view.isAttachedToWindow) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
        }
    }
}
