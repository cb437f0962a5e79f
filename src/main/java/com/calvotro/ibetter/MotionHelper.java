package com.calvotro.ibetter;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.activity.BackEventCompat;

import com.google.android.material.motion.MotionUtils;

/**
 * Base class for helpers that animate a view. It reads motion timing from the view's theme once,
 * in the constructor. If the Material theme attributes cannot be resolved, the interpolator falls
 * back to a decelerating path curve. The three durations then fall back to 300, 150 and 100
 * milliseconds.
 */
public abstract class MotionHelper<V extends View> {
    public BackEventCompat animator;
    public final V view;
    public final TimeInterpolator interpolator;
    public final int mediumDuration;
    public final int shortDuration;
    public final int briefDuration;

    public MotionHelper(V v) {
        this.view = v;
        Context context = v.getContext();
        // PathInterpolator(0, 0, 0, 1) starts fast and eases into the end value.
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, com.google.android.material.R.attr.motionEasingStandardDecelerateInterpolator, new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f));
        this.mediumDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationMedium2, 300);
        this.shortDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationShort3, 150);
        this.briefDuration = MotionUtils.resolveThemeDuration(context, com.google.android.material.R.attr.motionDurationShort2, 100);
    }
}
