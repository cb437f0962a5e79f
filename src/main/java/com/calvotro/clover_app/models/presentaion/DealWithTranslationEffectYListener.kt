/*
 * Restores a shared vertical translation each time an animation repeats. It sets lastTop back to
 * zero and rebuilds the matrix as a uniform scale followed by a shift to the starting y position.
 * The Ref holders let this listener and its creator share the same mutable values.
 */
package com.calvotro.clover_app.models.presentaion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Matrix
import kotlin.jvm.internal.Ref

internal class DealWithTranslationEffectYListener(private val lastTop: Ref.IntRef,
                                                  private val matrix: Matrix,
                                                  private val scale: Float,
                                                  private val initYPos: Ref.FloatRef) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        lastTop.element = 0
        // The reset clears the previous cycle's transform, so the result is exactly scale then
        // translate.
        matrix.reset()
        matrix.setScale(scale, scale)
        // postTranslate applies after scaling: with scale 2 and initYPos 10, y=5 maps to 20.
        matrix.postTranslate(0f, initYPos.element)
    }
}
