package com.calvotro.ibetter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Draws labels, the axis line, grid lines and limit lines for one YAxis, positioned against the
 * edges of the rect handler.mContentRect.
 */
public class AxisRenderer extends YAxisBase {
	public final RectF gridClippingRect = new RectF();
	/**
	 * the path that is used for drawing grid lines
	 */
	public final Path gridPath = new Path();
	/**
	 * the axis this renderer draws
	 */
	public final YAxis yAxis;
	/**
	 * the clipping rect used while drawing limit lines
	 */
	public final RectF limitLineClippingRect = new RectF();
	/**
	 * a reusable path that prevents object-allocations
	 */
	public final Path mRenderLimitLinesPathBuffer = new Path();
	/**
	 * reusable point buffer for the limit lines
	 */
	public final float[] limitLineSegmentsBuffer = new float[2];
	/**
	 * buffer for the label positions, x and y alternating
	 */
	public float[] labelPositions = new float[2];
	
	public AxisRenderer(ViewPortHandler handler, YAxis yAxis, Transformer2 trans) {
		super(handler, trans,yAxis);
		new Path();
		new RectF();

		this.yAxis = yAxis;

		if (handler != null) {
			axisLabelPaint.setColor(Color.BLACK);
			axisLabelPaint.setTextSize(DensityUtils.dpToPx(10f));

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(1f);
			paint.setStyle(Paint.Style.STROKE);
		}
	}
	
	public void renderAxisLabels(Canvas c) {

		if (!yAxis.mEnabled || !yAxis.mDrawLabels) {
			return;
		}

		float[] positions = computeLabelPositions();

		axisLabelPaint.setTypeface(null);
		axisLabelPaint.setTextSize(yAxis.mTextSize);
		axisLabelPaint.setColor(yAxis.mTextColor);

		float xoff = yAxis.mXOffset;
		// Dividing the text height by 2.5 moves the baseline below the tick's y so the label sits
		// near it. For example, a height of 20 px gives 8 px, plus yAxis.mYOffset.
		float yoff = DensityUtils.calcTextHeight(axisLabelPaint, "A") / 2.5f + yAxis.mYOffset;

		YAxisBase.AxisDependency dependency = yAxis.mAxisDependency;
		YAxisBase.YAxisLabelPosition labelPosition = yAxis.mPosition;
		ViewPortHandler handler = (ViewPortHandler) viewPortHandler;

		float xPos = 0.f;

		// Outside labels are aligned toward the rect edge and moved away from it by xoff; inside
		// labels are moved inward. Example: left axis, outside, left=40, xoff=5 gives
		// right-aligned text ending at x=35.
		if (dependency == YAxisBase.AxisDependency.LEFT) {
			if (labelPosition == YAxisBase.YAxisLabelPosition.OUTSIDE_CHART) {
				axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
				xPos = handler.mContentRect.left - xoff;
			} else {
				axisLabelPaint.setTextAlign(Paint.Align.LEFT);
				xPos = handler.mContentRect.left + xoff;
			}

		} else {
			if (labelPosition == YAxisBase.YAxisLabelPosition.OUTSIDE_CHART) {
				axisLabelPaint.setTextAlign(Paint.Align.LEFT);
				xPos = handler.mContentRect.right + xoff;
			} else {
				axisLabelPaint.setTextAlign(Paint.Align.RIGHT);
				xPos = handler.mContentRect.right - xoff;
			}
		}

		// Index 0 is drawn only when mDrawBottomYLabelEntry is set, and the last index only when mDrawTopYLabelEntry is set.
		// With 5 entries and both unset, indices 1 to 3 are drawn.
		final int from = !yAxis.mDrawBottomYLabelEntry ? 1 : 0;
		final int to = yAxis.mDrawTopYLabelEntry ? yAxis.mEntryCount : yAxis.mEntryCount - 1;

		for (int i = from; i < to; i++) {

			String text = yAxis.getFormattedLabel(i);
			// The odd slots hold the pixel y for each entry. computeLabelPositions sizes the array
			// to 2*mEntryCount, so every index below mEntryCount is in range.
			c.drawText(text, xPos,
					positions[i * 2 + 1] + yoff, axisLabelPaint);
		}
	}

	public void renderAxisLine(Canvas c) {

		if (!yAxis.mEnabled || !yAxis.mDrawAxisLine) {
			return;
		}

		axisLinePaint.setColor(yAxis.mAxisLineColor);
		axisLinePaint.setStrokeWidth(yAxis.mAxisLineWidth);

		ViewPortHandler handler = (ViewPortHandler) viewPortHandler;

		if (yAxis.mAxisDependency == YAxisBase.AxisDependency.LEFT) {

			c.drawLine(handler.mContentRect.left, handler.mContentRect.top, handler.mContentRect.left,
					handler.mContentRect.bottom, axisLinePaint);
		} else {

			c.drawLine(handler.mContentRect.right, handler.mContentRect.top, handler.mContentRect.right,
					handler.mContentRect.bottom, axisLinePaint);
		}
	}

	public final void renderGridLines(Canvas c) {

		if (!yAxis.mEnabled) {
			return;
		}

		if (!yAxis.mDrawGridLines) {
			return;
		}

		// The clip is the rect grown by the grid line width at the top and bottom, so lines on the edges are
		// not cut. restoreToCount removes the clip before returning.
		int clipRestoreCount = c.save();
		gridClippingRect.set(((ViewPortHandler) viewPortHandler).mContentRect);
		gridClippingRect.inset(0.f, -axis.mGridLineWidth);
		c.clipRect(gridClippingRect);

		float[] positions = computeLabelPositions();

		gridPaint.setColor(yAxis.mGridColor);
		gridPaint.setStrokeWidth(yAxis.mGridLineWidth);
		gridPaint.setPathEffect(yAxis.mGridDashPathEffect);

		Path gridLinePath = gridPath;
		// The path is reset before and after each line, so each drawPath call draws only one
		// segment instead of redrawing earlier ones.
		gridLinePath.reset();

		// draw the horizontal grid
		for (int i = 0; i < positions.length; i += 2) {
			ViewPortHandler handler = (ViewPortHandler) viewPortHandler;
			gridLinePath.moveTo(handler.mContentRect.left, positions[i + 1]);
			gridLinePath.lineTo(handler.mContentRect.right, positions[i + 1]);
			c.drawPath(gridLinePath, gridPaint);
			gridLinePath.reset();
		}

		c.restoreToCount(clipRestoreCount);
	}

	/**
	 * Draws a line across the content area for each enabled limit line of this axis.
	 *
	 * @param c
	 */
	public void renderLimitLines(Canvas c) {
		ArrayList limitLines = yAxis.mLimitLines;

		if (limitLines == null || limitLines.size() <= 0)
			return;

		float[] pts =limitLineSegmentsBuffer;
		pts[0] = 0;
		pts[1] = 0;

		Path limitLinePath = mRenderLimitLinesPathBuffer;
		limitLinePath.reset();

		for (int i = 0; i < limitLines.size(); i++) {

			LimitLine l = (LimitLine) limitLines.get(i);

			// Limit lines that are not enabled are skipped. Each drawn line gets its own
			// save/restore, so clips do not accumulate.
			if (!l.mEnabled)
				continue;

			int clipRestoreCount = c.save();
			ViewPortHandler handler = (ViewPortHandler) viewPortHandler;
			limitLineClippingRect.set(handler.mContentRect);
			limitLineClippingRect.inset(0.f, -0.0f);
			c.clipRect(limitLineClippingRect);

			limitLinePaint.setStyle(Paint.Style.STROKE);
			limitLinePaint.setColor(0);
			limitLinePaint.setStrokeWidth(0.0f);
			limitLinePaint.setPathEffect(null);

			// Only pts[1] matters here. Its transformed pixel y places the line, and x spans the
			// rect's left to right edges.
			pts[1] = 0.0f;
			transformer.pointValuesToPixel(pts);

			limitLinePath.moveTo(handler.mContentRect.left, pts[1]);
			limitLinePath.lineTo(handler.mContentRect.right, pts[1]);
			c.drawPath(limitLinePath, limitLinePaint);
			limitLinePath.reset();

			c.restoreToCount(clipRestoreCount);
		}
	}

	/**
	 * The buffer is reused and reallocated only when the entry count changes; 4 entries need 8 floats.
	 * yAxis.mEntries must have at least mEntryCount values.
	 */
	public float[] computeLabelPositions() {
		if(labelPositions.length !=yAxis.mEntryCount*2){
			labelPositions = new float[yAxis.mEntryCount*2];
		}
		float[] positions =labelPositions;
		for (int i = 0; i < positions.length; i += 2) {
			// only fill y values, x values are not needed for y-labels
			positions[i + 1] = yAxis.mEntries[i / 2];
		}

		// Converts the array in place from values to pixels, overwriting the input values.
		transformer.pointValuesToPixel(positions);

		return positions;
	}
}
