/*
 * Copies each animation frame's value into the light view's phase and asks for a redraw.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

import com.calvotro.ibetter.ui.views.LightView;

/**
 * Moves a card's light view along with its looping animator (0 to 1) and redraws it.
 */
public final class LightViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LightView lightView;

    public LightViewUpdateListener(LightView lightView) {
        this.lightView = lightView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as a float ValueAnimator does, or this cast
        // fails.
        lightView.phase = (Float) animation.getAnimatedValue();
        lightView.invalidate();
    }
}
