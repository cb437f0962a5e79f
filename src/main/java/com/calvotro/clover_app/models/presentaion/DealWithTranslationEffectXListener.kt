/*
 * Restores a shared horizontal translation each time an animation repeats. It sets lastLeft back
 * to zero and rebuilds the matrix as a uniform scale followed by a shift to the starting x
 * position. The Ref holders let this listener and its creator share the same mutable values.
 */
package com.calvotro.clover_app.models.presentaion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Matrix
import kotlin.jvm.internal.Ref

internal class DealWithTranslationEffectXListener(private val lastLeft: Ref.IntRef,
                                                  private val matrix: Matrix,
                                                  private val scale: Float,
                                                  private val initXPos: Ref.FloatRef) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        lastLeft.element = 0
        // The reset clears the previous cycle's transform, so the result is exactly scale then
        // translate.
        matrix.reset()
        matrix.setScale(scale, scale)
        // postTranslate applies after scaling: with scale 2 and initXPos 10, x=5 maps to 20.
        matrix.postTranslate(initXPos.element, 0f)
    }
}
