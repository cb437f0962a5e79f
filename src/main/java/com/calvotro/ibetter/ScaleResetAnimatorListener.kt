/*
 * Animator listener that sets the owner's rightImage back to full size, scale 1f on both axes,
 * when an animation ends. Start, cancel and repeat do nothing.
 */
package com.calvotro.ibetter

import android.animation.Animator

class ScaleResetAnimatorListener(@JvmField val owner: ViewHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        owner.rightImage.scaleX = 1f
        owner.rightImage.scaleY = 1f
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
