package com.calvotro.ibetter;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class MotionHelper<V extends View> {
    public MotionState animator;
    public final V view;
    public final TimeInterpolator interpolator;
    public final int mediumDuration;
    public final int shortDuration;
    public final int briefDuration;

    /**
     * Each motion value is read from the theme's Material attribute. When the attribute is
     * missing, the given fallback is used instead.
     */
    public MotionHelper(V v) {
        this.view = v;
        Context context = v.getContext();
        this.interpolator = MotionResolver.resolveInterpolator(context, com.google.android.material.R.attr.motionEasingStandardDecelerateInterpolator, new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f));
        // The fallback durations are 300, 150 and 100 milliseconds.
        this.mediumDuration = MotionResolver.resolveDuration(com.google.android.material.R.attr.motionDurationMedium2, context, 300);
        this.shortDuration = MotionResolver.resolveDuration(com.google.android.material.R.attr.motionDurationShort3, context, 150);
        this.briefDuration = MotionResolver.resolveDuration(com.google.android.material.R.attr.motionDurationShort2, context, 100);
    }
}
