/*
 * Draws a line chart in a fixed order on every frame. The base class draws first. Only when data
 * is set, the axes are recomputed for the visible range, and the x axis and the left axis line and
 * grid are drawn. Next, every non-empty LineDataSet is drawn clipped to the content rectangle.
 * Last come the limit lines, left labels and markers, outside the clip. The inner LineRenderer
 * maps a set's visible entries to pixels through the axis transformer and joins them with straight
 * or horizontal-Bezier segments. The constructor sets up a ChartTouchListener that shares the
 * viewport's touch matrix.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * A chart that draws its data sets as lines, with the x axis, the left y axis (AxisRenderer) and
 * the marker of the highlighted value; dragging and zooming go through ChartTouchListener.
 */
public class LineChart extends BarLineChart<LineChartData> {
    public final AxisRenderer axisRendererLeft;
    public final LineRenderer renderer;
    private final Paint xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xLinePaint = new Paint();
    private final Path xGridPath = new Path();
    private final float[] pointBuffer = new float[2];

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisRendererLeft = new AxisRenderer(mViewPortHandler, mAxisLeft, leftAxisTransformer);
        renderer = new LineRenderer(mAnimator, mViewPortHandler);
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        xLinePaint.setStyle(Paint.Style.STROKE);

        ChartTouchListener touchListener = new ChartTouchListener(0);
        touchListener.chart = this;
        // This is the viewport's own matrix object, not a copy, so the listener's changes are the
        // viewport's changes.
        touchListener.matrixTouch = mViewPortHandler.mMatrixTouch;
        touchListener.matrixTouchSave = new Matrix();
        touchListener.touchStart = new MarkerOffset(0f, 0f);
        touchListener.touchMidPoint = new MarkerOffset(0f, 0f);
        touchListener.dragStart = new MarkerOffset(0f, 0f);
        touchListener.flingVelocity = new MarkerOffset(0f, 0f);
        touchListener.minSpacing = DensityUtils.dpToPx(3.5f);
        touchListener.minScaleDistance = DensityUtils.dpToPx(3f);
        // The detector reports gestures back to the same listener, which also serves as its
        // gesture listener.
        touchListener.gestureDetector = new GestureDetector(context, touchListener);
        mChartTouchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until data is set, nothing beyond the base class's drawing happens.
        if (mData == null) {
            return;
        }
        // The axes are recomputed on every frame from the current axis range and the visible x
        // range, so ticks and labels follow panning and zooming.
        axisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mXAxis.computeAxisValues(getLowestVisibleX(), getHighestVisibleX());

        drawXAxis(canvas);
        axisRendererLeft.renderAxisLine(canvas);
        axisRendererLeft.renderGridLines(canvas);

        // The data lines are clipped to the content rectangle so that zoomed lines don't spill
        // over the axes; restoreToCount removes the clip before the labels and markers are drawn.
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.mContentRect);
        for (DataSet set : mData.mDataSets) {
            // Empty sets are skipped because drawDataSet would then size its point array to zero
            // and fail when it reads points[0].
            if (set instanceof LineDataSet && set.getCount() > 0) {
                renderer.drawDataSet(canvas, (LineDataSet) set);
            }
        }
        canvas.restoreToCount(clipRestoreCount);

        axisRendererLeft.renderLimitLines(canvas);
        axisRendererLeft.renderAxisLabels(canvas);
        drawMarkers(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.mEnabled) {
            return;
        }
        float bottom = mViewPortHandler.mContentRect.bottom;
        float top = mViewPortHandler.mContentRect.top;
        // Builds (x, 0) pairs: only the even slots hold values, because only the x pixels are used
        // after the transform.
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        // Converts the array in place, so from here on the even slots hold pixel x positions.
        leftAxisTransformer.pointValuesToPixel(positions);

        if (mXAxis.mDrawGridLines) {
            xLinePaint.setColor(mXAxis.mGridColor);
            xLinePaint.setStrokeWidth(mXAxis.mGridLineWidth);
            xLinePaint.setPathEffect(mXAxis.mGridDashPathEffect);
            for (int i = 0; i < positions.length; i += 2) {
                xGridPath.reset();
                xGridPath.moveTo(positions[i], bottom);
                xGridPath.lineTo(positions[i], top);
                canvas.drawPath(xGridPath, xLinePaint);
            }
        }
        if (mXAxis.mDrawAxisLine) {
            xLinePaint.setColor(mXAxis.mAxisLineColor);
            xLinePaint.setStrokeWidth(mXAxis.mAxisLineWidth);
            // The grid may be dashed, so the path effect is reset to draw the axis line solid.
            xLinePaint.setPathEffect(null);
            canvas.drawLine(mViewPortHandler.mContentRect.left, bottom, mViewPortHandler.mContentRect.right, bottom, xLinePaint);
        }
        if (mXAxis.mDrawLabels) {
            xLabelPaint.setTextSize(mXAxis.mTextSize);
            xLabelPaint.setColor(mXAxis.mTextColor);
            // Labels sit below the content bottom by the axis offset plus the height measured for
            // the sample text "Q".
            float y = bottom + mXAxis.mYOffset + DensityUtils.calcTextHeight(xLabelPaint, "Q");
            for (int i = 0; i < positions.length; i += 2) {
                // Labels whose x pixel the viewport doesn't accept as in bounds are skipped; the y
                // tested is the content top.
                if (mViewPortHandler.isInBounds(positions[i], top)) {
                    // i / 2 turns the pair slot back into the entry index, e.g. positions[6]
                    // belongs to entry 3.
                    canvas.drawText(mXAxis.getFormattedLabel(i / 2), positions[i], y, xLabelPaint);
                }
            }
        }
    }

    /**
     * Draws the marker over each highlighted entry that is in view.
     */
    private void drawMarkers(Canvas canvas) {
        // Markers need a marker view, the draw flag and a highlight list; if any of them is
        // missing, no marker is drawn.
        if (mMarker == null || !mDrawMarkers || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            DataSet set = mData.getDataSetByIndex(highlight.set);
            if (set == null) {
                continue;
            }
            // Finds the entry closest to the highlighted x; the check below drops it unless its x
            // matches exactly, so a highlight with no entry at that x draws nothing.
            ChartEntry e = set.getEntryForXValue(highlight.x, highlight.y, DataSet.Rounding.CLOSEST);
            if (e == null || e.x != highlight.x) {
                continue;
            }
            pointBuffer[0] = e.x;
            // y is scaled by phaseY, as the line is, so during animation the marker stays on the
            // line as drawn.
            pointBuffer[1] = e.y * mAnimator.phaseY;
            getTransformer(set.mAxisDependency).pointValuesToPixel(pointBuffer);
            // Entries that are scrolled or zoomed out of the viewport get no marker.
            if (!mViewPortHandler.isInBounds(pointBuffer[0], pointBuffer[1])) {
                continue;
            }
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pointBuffer[0], pointBuffer[1]);
        }
    }

    /**
     * Draws the visible part of a line data set: the line, the fill below it and the circles.
     */
    public class LineRenderer extends ChartHighlightRenderer {
        private final Path linePath = new Path();
        private final Path fillPath = new Path();

        public LineRenderer(ChartAnimator animator, ViewPortHandler handler) {
            super(animator, handler);
        }

        public void drawDataSet(Canvas canvas, LineDataSet set) {
            visibleRange.computeRange(LineChart.this, set);
            Transformer2 trans = getTransformer(set.mAxisDependency);
            // Widens the visible index range by one entry on each side, within the set's bounds,
            // so the segments running into and out of the viewport are drawn; e.g. visible indices
            // 5..9 out of 20 entries give 4..10.
            int from = Math.max(visibleRange.minIndex - 1, 0);
            int to = Math.min(visibleRange.maxIndex + 1, set.getCount() - 1);
            float phaseY = animator.phaseY;

            // Two floats per entry, x then y; y is scaled by phaseY, so at phase 0.5 an entry of
            // 80 is placed at 40.
            float[] points = new float[(to - from + 1) * 2];
            for (int i = from; i <= to; i++) {
                ChartEntry e = set.mValues.get(i);
                points[(i - from) * 2] = e.x;
                points[(i - from) * 2 + 1] = e.y * phaseY;
            }
            trans.pointValuesToPixel(points);

            linePath.reset();
            // The path starts at the first point; a single point gives a path with no segments,
            // but its circle is still drawn below.
            linePath.moveTo(points[0], points[1]);
            for (int j = 2; j < points.length; j += 2) {
                if (set.mMode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // Both control points sit at the x halfway between the neighbours, at the
                    // previous and the next y, so the curve leaves and enters each point
                    // horizontally; e.g. points at x 100 and 200 use control x 150.
                    float midX = (points[j - 2] + points[j]) / 2f;
                    linePath.cubicTo(midX, points[j - 1], midX, points[j + 1], points[j], points[j + 1]);
                } else {
                    linePath.lineTo(points[j], points[j + 1]);
                }
            }

            // The fill needs both the flag and a drawable.
            if (set.mDrawFilled && set.mFillDrawable != null) {
                // The x of 0 is never used; only the pixel y of the left axis minimum closes the
                // fill area.
                float[] zero = {0f, mAxisLeft.mAxisMinimum};
                trans.pointValuesToPixel(zero);
                fillPath.set(linePath);
                fillPath.lineTo(points[points.length - 2], zero[1]);
                fillPath.lineTo(points[0], zero[1]);
                fillPath.close();
                int save = canvas.save();
                // The drawable covers the whole content rectangle and is clipped to the fill path,
                // so a gradient spans the chart instead of stretching to each filled shape.
                canvas.clipPath(fillPath);
                Drawable drawable = set.mFillDrawable;
                drawable.setBounds((int) viewPortHandler.mContentRect.left, (int) viewPortHandler.mContentRect.top,
                        (int) viewPortHandler.mContentRect.right, (int) viewPortHandler.mContentRect.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            }

            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(set.mLineWidth);
            // Only the first colour in the list is used; an empty list falls back to the fixed
            // colour written here.
            renderPaint.setColor(set.mColors.isEmpty() ? 0xFF8CEAFF : set.mColors.get(0));
            canvas.drawPath(linePath, renderPaint);

            renderPaint.setStyle(Paint.Style.FILL);
            // A circle is drawn at every computed point, including the one just outside each side
            // of the visible range; with the hole on, a smaller circle in the hole colour is
            // painted over it.
            for (int j = 0; j < points.length; j += 2) {
                renderPaint.setColor(set.mCircleColors.isEmpty() ? 0xFF8CEAFF : set.mCircleColors.get(0));
                canvas.drawCircle(points[j], points[j + 1], set.mCircleRadius, renderPaint);
                if (set.mDrawCircleHole) {
                    renderPaint.setColor(set.mCircleHoleColor);
                    canvas.drawCircle(points[j], points[j + 1], set.mCircleHoleRadius, renderPaint);
                }
            }
        }
    }
}
