/*
 * Styling for one line series, read by LineChart's renderer. mMode picks straight or Bezier
 * segments. The fill is drawn only when mDrawFilled is set and mFillDrawable is present. Only the
 * first entry of mCircleColors is used, with a fixed colour when the list is empty.
 */
package com.calvotro.ibetter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set drawn as a line, with its fill, circles and highlight lines.
 */
public class LineDataSet extends DataSet {
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    public Mode mMode = Mode.LINEAR;
    public float mLineWidth = 2.5f;
    public boolean mDrawFilled;
    public Drawable mFillDrawable;
    public boolean mDrawIcons = true;
    public List<Integer> mCircleColors = new ArrayList<>();
    public int mCircleHoleColor = Color.WHITE;
    /**
     * The radii are passed straight to Canvas as pixels; a hole radius smaller than the circle
     * radius, such as 4 inside 8, leaves a visible ring.
     */
    public float mCircleRadius = 8f;
    public float mCircleHoleRadius = 4f;
    public boolean mDrawCircleHole = true;
    public boolean mDrawHorizontalHighlightIndicator = true;
    public boolean mDrawVerticalHighlightIndicator = true;

    public LineDataSet(List<ChartEntry> values) {
        super(values);
    }
}
