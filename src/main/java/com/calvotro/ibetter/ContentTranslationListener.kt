/*
 * Sets the view's translationY to the animator's current value on every frame.
 */
package com.calvotro.ibetter

import android.animation.ValueAnimator
import android.view.View

class ContentTranslationListener(private val contentView: View) : ValueAnimator.AnimatorUpdateListener  {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // Needs a Float-valued animator, as from ofFloat, or the cast fails.
        contentView.translationY = it.animatedValue as Float
    }

}
