/*
 * Keeps one chart's data sets and the value bounds over all of them, split by the axis each set
 * depends on. notifyDataChanged must run after sets or their entries change, because the bound
 * fields are refreshed only there.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

/**
 * All data sets of a chart, with the minimum and maximum over them.
 */
public class ChartData<T extends DataSet> {
    public List<T> mDataSets = new ArrayList<>();
    public float mYMax = -Float.MAX_VALUE;
    public float mYMin = Float.MAX_VALUE;
    public float mXMax = -Float.MAX_VALUE;
    public float mXMin = Float.MAX_VALUE;
    public float mLeftAxisMax = -Float.MAX_VALUE;
    public float mLeftAxisMin = Float.MAX_VALUE;
    public float mRightAxisMax = -Float.MAX_VALUE;
    public float mRightAxisMin = Float.MAX_VALUE;

    /**
     * Recomputes the minimum and maximum of each data set and of the whole data.
     */
    public void notifyDataChanged() {
        // Every bound is reset to its sentinel first, so a shrunk range isn't held at old
        // extremes. If every set is empty, the bounds stay at the sentinels, with min above max.
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            // Empty sets still get calcMinMax but are then skipped, because their sentinel bounds
            // would pull the totals to the float limits.
            if (set.mValues.isEmpty()) {
                continue;
            }
            mYMax = Math.max(mYMax, set.mYMax);
            mYMin = Math.min(mYMin, set.mYMin);
            mXMax = Math.max(mXMax, set.mXMax);
            mXMin = Math.min(mXMin, set.mXMin);
            // Any side but LEFT counts as right. For example, a left set with y 2 to 8 and a right
            // set with y -1 to 3 give overall y -1 to 8, left 2 to 8 and right -1 to 3.
            if (set.mAxisDependency == YAxisBase.AxisDependency.LEFT) {
                mLeftAxisMax = Math.max(mLeftAxisMax, set.mYMax);
                mLeftAxisMin = Math.min(mLeftAxisMin, set.mYMin);
            } else {
                mRightAxisMax = Math.max(mRightAxisMax, set.mYMax);
                mRightAxisMin = Math.min(mRightAxisMin, set.mYMin);
            }
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An out-of-range index gives null rather than throwing.
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getCount();
        }
        return count;
    }
}
