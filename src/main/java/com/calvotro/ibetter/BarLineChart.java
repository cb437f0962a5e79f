/*
 * Draws the base of bar and line charts as an Android View that keeps the data, the x axis and
 * both y axes, and converts between values and pixels. setData and onSizeChanged lead to
 * notifyDataSetChanged, which recalculates the data, then each axis range, then calculateOffsets,
 * which sets the content area and prepares the two transformers. Touch events go to
 * mChartTouchListener, and highlights are kept in mIndicesToHighlight for drawing.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A chart with an x axis and two y axes: its data, view port, transformers, touch settings,
 * highlights and marker.
 */
public abstract class BarLineChart<T extends ChartData<? extends DataSet>> extends View implements ChartView {
    public T mData;
    public final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /**
     * Each animator update calls postInvalidate, which may be called from any thread and asks for
     * a redraw.
     */
    public final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    /**
     * Work queued here runs once the view gets a non-zero size; onSizeChanged posts it and clears
     * the list.
     */
    public final ArrayList<Runnable> mJobs = new ArrayList<>();
    public final Matrix mFitScreenMatrixBuffer = new Matrix();
    public final Matrix zoomMatrixBuffer = new Matrix();
    public final XAxis mXAxis = new XAxis();
    public final YAxis mAxisLeft = new YAxis(YAxisBase.AxisDependency.LEFT);
    public final YAxis mAxisRight = new YAxis(YAxisBase.AxisDependency.RIGHT);
    public final ComponentBase mLegend = new ComponentBase();
    public final ComponentBase mDescription = new ComponentBase();
    /**
     * Both transformers share the x range and the view port; they differ only in the y axis each
     * is prepared with.
     */
    public final Transformer2 leftAxisTransformer = new Transformer2(mViewPortHandler);
    public final Transformer2 rightAxisTransformer = new Transformer2(mViewPortHandler);
    public ChartGestureListener<?> mChartTouchListener;
    public Object mGestureListener;
    public MarkerView mMarker;
    public Highlight[] mIndicesToHighlight;
    public boolean mDrawMarkers = true;
    public boolean mTouchEnabled = true;
    public boolean mDrawBorders;
    public boolean logEnabled;
    public boolean doubleTapToZoomEnabled = true;
    public boolean scaleXEnabled = true;
    public boolean scaleYEnabled = true;
    public boolean dragXEnabled = true;
    public boolean dragYEnabled = true;
    public boolean pinchZoomEnabled;
    public boolean dragDecelerationEnabled;
    public boolean highlightPerTapEnabled = true;
    public boolean highlightPerDragEnabled = true;
    private final float[] ptsBuffer = new float[2];

    public BarLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DensityUtils gets the context here, before calculateOffsets first calls its dpToPx.
        DensityUtils.init(context);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        // Old highlights are dropped because their x and set may not exist in the new data; null
        // data is stored, but nothing is recalculated.
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ComponentBase getLegend() {
        return mLegend;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Object getOnChartGestureListener() {
        return mGestureListener;
    }

    public Transformer2 getTransformer(YAxisBase.AxisDependency which) {
        return which == YAxisBase.AxisDependency.LEFT ? leftAxisTransformer : rightAxisTransformer;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoomEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /**
     * Recomputes the data's and the axes' ranges, the offsets and the matrices.
     */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        // The data's minimums and maximums are refreshed first, because the three axis
        // calculations read them.
        mData.notifyDataChanged();
        mXAxis.calculate(mData.mXMin, mData.mXMax);
        mAxisLeft.calculate(mData.mLeftAxisMin, mData.mLeftAxisMax);
        mAxisRight.calculate(mData.mRightAxisMin, mData.mRightAxisMax);
        // calculateOffsets comes last, as it measures the left labels computed from the new left
        // axis range.
        calculateOffsets();
    }

    /**
     * Makes room for the labels of the left axis and the x axis around the content, then prepares
     * the transformers.
     */
    public void calculateOffsets() {
        // Every side gets at least 15 dp: at a density of 2 that is 30 px, so a 40 px left label
        // column wins and a 20 px one gives way to 30.
        float minOffset = DensityUtils.dpToPx(15f);
        float left = 0f;
        float bottom = 0f;
        android.graphics.Paint paint = new android.graphics.Paint();
        if (mAxisLeft.mEnabled && mAxisLeft.mDrawLabels
                && mAxisLeft.mPosition == YAxisBase.YAxisLabelPosition.OUTSIDE_CHART) {
            paint.setTextSize(mAxisLeft.mTextSize);
            mAxisLeft.computeAxisValues(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
            float width = 0f;
            for (int i = 0; i < mAxisLeft.mEntryCount; i++) {
                width = Math.max(width, DensityUtils.calcTextWidth(paint, mAxisLeft.getFormattedLabel(i)));
            }
            // Example: a widest label of 30 px with an mXOffset of 5 gives 40 px, the labels plus
            // a gap on each side.
            left = width + mAxisLeft.mXOffset * 2f;
        }
        if (mXAxis.mEnabled && mXAxis.mDrawLabels) {
            paint.setTextSize(mXAxis.mTextSize);
            // The label height is measured on "Q" plus the y offset, and it is used only when the
            // x labels sit at the bottom.
            float height = DensityUtils.calcTextHeight(paint, "Q") + mXAxis.mYOffset;
            if (mXAxis.mPosition == XAxis.XAxisPosition.BOTTOM) {
                bottom = height;
            }
        }
        // Only the left and bottom grow with labels; top and right always stay at the minimum.
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), minOffset,
                minOffset, Math.max(minOffset, bottom));
        prepareMatrix(leftAxisTransformer, mAxisLeft);
        prepareMatrix(rightAxisTransformer, mAxisRight);
    }

    private void prepareMatrix(Transformer2 transformer, YAxis axis) {
        // The x range comes from the x axis and the y range from the given axis, so both
        // transformers must be prepared again whenever a range or the content area changes.
        transformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, axis.mAxisRange, axis.mAxisMinimum);
        transformer.prepareMatrixOffset();
    }

    /**
     * At most this many x units are shown at once.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // Example: an x range of 100 and a maximum of 10 give a minimum scale of 10, so zooming
        // out stops when 10 units fill the width.
        mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / maxXRange);
    }

    /**
     * At least this many x units are shown at once.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
        // Example: a range of 100 and a minimum of 5 give a maximum scale of 20, so zooming in
        // stops at 5 units.
        mViewPortHandler.setMaximumScaleX(mXAxis.mAxisRange / minXRange);
    }

    @Override
    public float getLowestVisibleX() {
        ptsBuffer[0] = mViewPortHandler.mContentRect.left;
        ptsBuffer[1] = mViewPortHandler.mContentRect.bottom;
        leftAxisTransformer.pixelsToValue(ptsBuffer);
        // The content edge turned into a value can fall outside the data range, so it is clamped
        // to the axis; the right edge is clamped to the maximum the same way.
        return Math.max(mXAxis.mAxisMinimum, ptsBuffer[0]);
    }

    @Override
    public float getHighestVisibleX() {
        ptsBuffer[0] = mViewPortHandler.mContentRect.right;
        ptsBuffer[1] = mViewPortHandler.mContentRect.bottom;
        leftAxisTransformer.pixelsToValue(ptsBuffer);
        return Math.min(mXAxis.mAxisMaximum, ptsBuffer[0]);
    }

    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    /**
     * The entry of the first data set nearest to the touched x, as a highlight.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return null;
        }
        DataSet set = mData.getDataSetByIndex(0);
        // Only the touch's x picks the entry, and only from the first data set; the converted
        // point goes to ChartDefaults.recycle once its x has been read.
        ChartDefaults values = leftAxisTransformer.getValuesByTouchPoint(x, y);
        ChartEntry e = set.getEntryForXValue((float) values.x, Float.NaN, DataSet.Rounding.CLOSEST);
        ChartDefaults.recycle(values);
        if (e == null) {
            return null;
        }
        Highlight highlight = new Highlight();
        highlight.x = e.x;
        highlight.y = e.y;
        highlight.set = 0;
        return highlight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height, as before layout, leaves the view port and the queued jobs as
        // they are.
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
            for (Runnable job : mJobs) {
                post(job);
            }
            mJobs.clear();
        }
        // Offsets and matrices are rebuilt on every size change, since they depend on the chart's
        // dimensions.
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the View's own handling still happens; with no listener, no data or
        // touch disabled, false is returned and the event is not consumed.
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }
}
