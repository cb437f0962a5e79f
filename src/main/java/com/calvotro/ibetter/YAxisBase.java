/*
 * Groups what an axis renderer draws with: the view port, the transformer, the axis and four
 * paints set up once in the constructor. computeAxis only passes the value range on to the axis.
 */
package com.calvotro.ibetter;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Base of an axis renderer: the paints, the view port, the transformer and the axis it draws.
 */
public class YAxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public final ViewPortHandler viewPortHandler;
    public final Transformer2 transformer;
    public final AxisBase axis;
    public final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLinePaint = new Paint();
    public final Paint gridPaint = new Paint();
    public final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisBase(ViewPortHandler viewPortHandler, Transformer2 transformer, AxisBase axis) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = transformer;
        this.axis = axis;
        // The alpha of 90 out of 255 is set after the color, because setColor also replaces the
        // alpha and would undo it. Only the label and limit-line paints are anti-aliased.
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAlpha(90);
        axisLinePaint.setColor(Color.BLACK);
        axisLinePaint.setStrokeWidth(1f);
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Computes the label values for the value range min..max.
     */
    public void computeAxis(float min, float max) {
        axis.computeAxisValues(min, max);
    }
}
