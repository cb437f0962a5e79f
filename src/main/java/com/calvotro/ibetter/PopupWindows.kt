/*
 * Moves a popup view along translationY between 0 and one view-height past its TOP or bottom edge
 * in 300 ms, and detaches it from the window manager; the animators come back unstarted for the
 * caller to start.
 */
package com.calvotro.ibetter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Slides popups that were added to their own window (WindowManager.addView) in and out, and
 * removes them from that window.
 */
object PopupWindows {
    private const val DURATION = 300L

    /** The offset that puts the view just past its edge. */
    private fun hiddenOffset(view: View, position: PopupPosition): Float =
        if (position == PopupPosition.TOP) -view.height.toFloat() else view.height.toFloat()

    /**
     * A 120 px TOP popup starts at -120 and other positions at +120, each sliding to 0; before
     * layout the height is 0, which leaves nothing to slide.
     */
    @JvmStatic
    fun slideIn(view: View, position: PopupPosition): Animator {
        view.translationY = hiddenOffset(view, position)
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, 0f).setDuration(DURATION)
    }

    /**
     * Starts from the current translation, so a slide-in cut short reverses from where it stopped.
     */
    @JvmStatic
    fun slideOut(view: View, position: PopupPosition): Animator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, hiddenOffset(view, position))
            .setDuration(DURATION)

    /** A view that is no longer attached (already removed) is left alone. */
    @JvmStatic
    fun removePopup(context: Context, view: View) {
        // removeViewImmediate takes the view off at once rather than on a later frame.
        if (view.isAttachedToWindow) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(view)
        }
    }
}
