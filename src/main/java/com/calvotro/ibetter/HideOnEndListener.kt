package com.calvotro.ibetter

import android.animation.Animator

/**
 * Makes the holder's view fully transparent once the animation ends.
 */
class HideOnEndListener(val holder: ViewHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Only the alpha changes; the view stays in the layout; the fill image is the one faded.
        holder.rightImage.alpha = 0f
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
