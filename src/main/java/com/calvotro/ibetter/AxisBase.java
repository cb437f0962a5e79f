/*
 * Holds one axis's settings and computes its range and label positions. calculate sets
 * mAxisMinimum, mAxisMaximum and mAxisRange from the data, computeAxisValues then fills mEntries
 * for the visible part, and getFormattedLabel turns an entry into text.
 */
package com.calvotro.ibetter;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;

/**
 * Range, label values and look of one chart axis.
 */
public class AxisBase extends ComponentBase {
    public NJ mAxisValueFormatter;
    public boolean mDrawGridLines = true;
    public int mGridColor = Color.GRAY;
    public float mGridLineWidth = 1f;
    public DashPathEffect mGridDashPathEffect;
    public boolean mDrawAxisLine = true;
    public int mAxisLineColor = Color.GRAY;
    public float mAxisLineWidth = 1f;
    public boolean mDrawLabels = true;
    public int mLabelCount = 6;
    public float mGranularity = 1f;
    public boolean mGranularityEnabled;
    public float mSpaceMin;
    public float mSpaceMax;
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public ArrayList<LimitLine> mLimitLines = new ArrayList<>();

    /**
     * Sets the range from the data's minimum and maximum unless a custom minimum or maximum is set.
     */
    public void calculate(float dataMin, float dataMax) {
        // Example: data from 2 to 8 with mSpaceMin and mSpaceMax of 0.5 gives 1.5 to 8.5 and a
        // range of 7.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        // A flat range, such as every value being 5, is widened to 4..6, so the range is 2 and
        // never zero.
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Label values for the shown part min..max: about mLabelCount of them on a rounded step, never
     * a step below the granularity when that is on.
     */
    public void computeAxisValues(float min, float max) {
        double range = Math.abs(max - min);
        if (mLabelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        // Example: 0..100 with 6 labels gives 16.67, rounded to 20, so the labels are 0, 20, 40,
        // 60, 80 and 100; with granularity 1 on, 0..3 gives 0.5, raised to 1.
        double interval = roundToNextSignificant(range / mLabelCount);
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int count = 0;
        // The small tolerance keeps the last value counted when repeated adding of a fractional
        // interval lands a hair above last.
        for (double f = first; f <= last + interval / 1e6; f += interval) {
            count++;
        }
        mEntryCount = count;
        mEntries = new float[count];
        double value = first;
        for (int i = 0; i < count; i++) {
            // -0.0 compares equal to 0.0, so this also turns a negative zero into 0f and no label
            // reads "-0.0".
            mEntries[i] = value == 0.0 ? 0f : (float) value;
            value += interval;
        }
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return mAxisValueFormatter == null ? String.valueOf(mEntries[index]) : mAxisValueFormatter.a(mEntries[index]);
    }

    private static double roundToNextSignificant(double number) {
        // Keeps one significant digit: 0.37 gives a ceiling of log10 of 0, so it is scaled by 10,
        // rounded to 4 and returned as 0.4.
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }
}
