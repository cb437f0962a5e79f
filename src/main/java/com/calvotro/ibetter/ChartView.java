/*
 * Exposes the lowest and highest x values currently visible in the chart.
 */
package com.calvotro.ibetter;

/**
 * A chart as its renderers see it: the x range currently shown.
 */
public interface ChartView {
    float getLowestVisibleX();

    float getHighestVisibleX();
}
