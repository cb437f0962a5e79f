/*
 * Click handler for a popup's close control. Removal and onDismiss wait for the slide-out
 * animation to end, so the popup stays attached while it moves.
 */
package com.calvotro.ibetter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Slides the popup out to its edge, then removes it from its window and runs onDismiss.
 */
class PopupCloseClickListener(
    val popupView: View,
    val position: PopupPosition,
    val rootView: ViewGroup,
    val onDismiss: () -> Unit
) : (View) -> Unit {
    override fun invoke(clicked: View) {
        val animator = PopupWindows.slideOut(popupView, position)
        // onAnimationEnd also runs after a cancel, so the popup is still removed if the animation
        // is cut short.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                PopupWindows.removePopup(rootView.context, popupView)
                onDismiss()
            }
        })
        animator.start()
    }
}
