/*
 * Holds one shared interpolator that returns its input unchanged.
 */
package com.calvotro.ibetter;

import android.animation.TimeInterpolator;

/**
 * Easing functions for chart animations.
 */
public final class Easing {
    public static final TimeInterpolator linear = input -> input;

    private Easing() {
    }
}
