/*
 * Chart sizing helpers: fling velocity limits held at fixed defaults until init replaces them with
 * the device's scaled values, a float dp conversion that keeps fractions, and text measuring with
 * a Paint.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewConfiguration;

/**
 * Pixel sizes for charts.
 */
public final class DensityUtils {
    public static int minFlingVelocity = 50;
    public static int maxFlingVelocity = 8000;

    /**
     * Shared by every calcTextHeight call, so those calls must stay on one thread.
     */
    private static final Rect textBounds = new Rect();

    private DensityUtils() {
    }

    public static void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        textBounds.set(0, 0, 0, 0);
        // Bounds of the glyphs actually drawn, so the height changes with the text rather than
        // being the font's line height.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }
}
