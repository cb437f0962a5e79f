/*
 * Holds the shared defaults of a chart component. The dp sizes are turned into pixels when each
 * instance is created.
 */
package com.calvotro.ibetter;

import android.graphics.Color;

/**
 * A part of the chart that can be turned off: the axes, the legend and the description.
 */
public class ComponentBase {
    public boolean mEnabled = true;
    public float mXOffset = DensityUtils.dpToPx(5f);
    public float mYOffset = DensityUtils.dpToPx(5f);
    public float mTextSize = DensityUtils.dpToPx(10f);
    public int mTextColor = Color.BLACK;
}
