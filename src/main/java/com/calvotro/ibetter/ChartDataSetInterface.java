/*
 * Lets callers ask any data set which y axis it is scaled against.
 */
package com.calvotro.ibetter;

/**
 * A data set of a chart: the axis its values are drawn against.
 */
public interface ChartDataSetInterface<T extends ChartEntry> {
    YAxisBase.AxisDependency getAxisSide();
}
