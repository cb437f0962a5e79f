/*
 * Animator listener that sets each animated float value as the delegate view's alpha, so the view
 * fades in step with the animation.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadingDelegate delegate;

    public AlphaUpdateListener(FadingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AnimatedDelegate delegate = this.delegate;
        // The animator must produce Float values, as from ofFloat; any other value type fails this
        // cast.
        float alpha = (Float)animator.getAnimatedValue();
        delegate.view.setAlpha(alpha);
    }
}
