/*
 * Holds one chart series and answers x lookups on it. The list passed in is kept, not copied, so
 * callers that change it must call calcMinMax again for the bounds to follow. entryIndex also
 * assumes the entries are sorted by x.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one data set, kept in x order, with their minimum and maximum.
 */
public class DataSet implements ListPresenter<ChartEntry> {
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public List<ChartEntry> mValues;
    public List<Integer> mColors = new ArrayList<>();
    public boolean mHighlightEnabled = true;
    public YAxisBase.AxisDependency mAxisDependency = YAxisBase.AxisDependency.LEFT;
    public float mYMax = -Float.MAX_VALUE;
    public float mYMin = Float.MAX_VALUE;
    public float mXMax = -Float.MAX_VALUE;
    public float mXMin = Float.MAX_VALUE;

    public DataSet(List<ChartEntry> values) {
        // A null list becomes an empty one, so mValues is not null after construction.
        mValues = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (ChartEntry e : mValues) {
            mXMin = Math.min(mXMin, e.x);
            mXMax = Math.max(mXMax, e.x);
            mYMin = Math.min(mYMin, e.y);
            mYMax = Math.max(mYMax, e.y);
        }
    }

    /**
     * The largest y value; 0 for a set without entries.
     */
    public float getMaxYValue() {
        return mValues.isEmpty() ? 0f : mYMax;
    }

    @Override
    public YAxisBase.AxisDependency getAxisSide() {
        return mAxisDependency;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    public int getEntryIndex(ChartEntry e) {
        // indexOf uses equals, which ChartEntry leaves as identity, so only the same object is
        // found; any other entry gives -1.
        return mValues.indexOf(e);
    }

    /**
     * The entry at x or, if none is there, the nearest one on the side that rounding asks for.
     */
    public ChartEntry getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = entryIndex(xValue, rounding);
        return index < 0 ? null : mValues.get(index);
    }

    public int entryIndex(float xValue, Rounding rounding) {
        if (mValues.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mValues.size() - 1;
        // A binary search that moves toward whichever of two neighbours is nearer to xValue, with
        // ties going right. With x values 0, 2, 4, 6 and xValue 3, it ends at index 2 (x 4).
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mValues.get(m).x - xValue;
            float d2 = mValues.get(m + 1).x - xValue;
            if (Math.abs(d2) <= Math.abs(d1)) {
                low = m + 1;
            } else {
                high = m;
            }
        }
        float x = mValues.get(low).x;
        // Rounding then steps one entry toward the requested side when needed and possible. In
        // that example, DOWN turns index 2 into 1 (x 2), while UP and CLOSEST keep 2.
        if (rounding == Rounding.UP && x < xValue && low < mValues.size() - 1) {
            low++;
        } else if (rounding == Rounding.DOWN && x > xValue && low > 0) {
            low--;
        }
        return low;
    }
}
