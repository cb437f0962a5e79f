/*
 * A data container whose data set list is created with the given initial capacity.
 */
package com.calvotro.ibetter;

/**
 * The data of a line chart.
 */
public class LineChartData extends ChartData<DataSet> {
    public LineChartData(int capacity) {
        mDataSets = new java.util.ArrayList<>(capacity);
    }
}
