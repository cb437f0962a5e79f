/*
 * Two popup helpers: remove detaches a view from the window manager only while it is attached, and
 * animateIn builds, without starting, a translationY animator that slides a view to where it is
 * laid out.
 */
package com.calvotro.ibetter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Takes popups that were added through the window manager (the local-pro prompt) off the screen,
 * and slides banner popups in.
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

    /**
     * Slides the view from beyond the given edge (its own height above for TOP, below for BOTTOM)
     * to where it is laid out; the caller starts the animation.
     */
    @JvmStatic
    fun animateIn(view: View, direction: PopupDirection): Animator {
        // The height is read now, so a view not yet laid out has height 0 and the animator moves
        // nothing. A 120 px view starts at -120 for TOP and at 120 otherwise.
        val offset = view.height.toFloat()
        val from = if (direction == PopupDirection.TOP) -offset else offset
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f)
    }
}
