/*
 * Stores the chart's animation phases together with the update listener that animations report to.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

/**
 * Holds the animation phases; the chart draws y values multiplied by phaseY.
 */
public class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener mListener;
    public float phaseX = 1f;
    public float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phaseY) {
        // Clamps to the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0. phaseX has no such
        // clamp.
        this.phaseY = Math.max(0f, Math.min(1f, phaseY));
    }
}
