/*
 * Adds to AxisBase the side fixed at construction, the label position, flags for drawing the
 * lowest and highest labels, and a zero x offset.
 */
package com.calvotro.ibetter;

/**
 * A y axis of a chart, on the left or the right side.
 */
public class YAxis extends AxisBase {
    public final YAxisBase.AxisDependency mAxisDependency;
    public YAxisBase.YAxisLabelPosition mPosition = YAxisBase.YAxisLabelPosition.OUTSIDE_CHART;
    public boolean mDrawBottomYLabelEntry = true;
    public boolean mDrawTopYLabelEntry = true;

    public YAxis(YAxisBase.AxisDependency axisDependency) {
        this.mAxisDependency = axisDependency;
        this.mXOffset = 0f;
    }
}
