/*
 * Holds what a chart renderer draws with: a view port fixed at construction, and an animator and
 * three paints that stay null until assigned.
 */
package com.calvotro.ibetter;

import android.graphics.Paint;

/**
 * Base of the data renderers: the view port, the animator and the paints.
 */
public abstract class BaseRenderer {
    public final ViewPortHandler viewPortHandler;
    public ChartAnimator animator;
    public Paint renderPaint;
    public Paint highlightPaint;
    public Paint valuePaint;

    public BaseRenderer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
