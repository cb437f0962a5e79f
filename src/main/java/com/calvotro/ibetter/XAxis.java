/*
 * Adds to AxisBase only the label position, which is TOP until changed.
 */
package com.calvotro.ibetter;

/**
 * The x axis of a chart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public XAxisPosition mPosition = XAxisPosition.TOP;
}
