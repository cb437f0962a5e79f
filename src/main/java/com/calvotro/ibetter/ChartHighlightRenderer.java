package com.calvotro.ibetter;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartHighlightRenderer extends BaseRenderer {
    public final XBounds visibleRange;

    /**
     * Class representing the bounds of the current viewport in terms of indices in the values
     * array of a DataSet.
     */
    public final class XBounds {

        /**
         * minimum visible entry index
         */
        public int minIndex;

        /**
         * maximum visible entry index
         */
        public int maxIndex;

        /**
         * range of visible entry indices
         */
        public int rangeCount;

        /**
         * Finds the entry indices at the lowest and highest visible x. A missing entry at either
         * edge gives index 0. rangeCount is maxIndex - minIndex times phaseX, which is always 1
         * here, so indices 3..10 give 7.
         */
        public final void computeRange(ChartView view, DataSet data) {
            // the x-phase is fixed at 1 here
            float phaseX = Math.max(0.f, Math.min(1.f, 1.f));

            //  entries at the edges of the visible range
            final float fromChartX = view.getLowestVisibleX();
            final float toChartX = view.getHighestVisibleX();
            // The left edge rounds DOWN and the right edge rounds UP, so entries only partly
            // inside the viewport are still included.
            final ChartEntry fromEntry = data.getEntryForXValue(fromChartX, Float.NaN, DataSet.Rounding.DOWN);
            final ChartEntry toEntry = data.getEntryForXValue(toChartX, Float.NaN, DataSet.Rounding.UP);

            minIndex = fromEntry == null ? 0 : data.getEntryIndex(fromEntry);
            maxIndex = toEntry == null ? 0 : data.getEntryIndex(toEntry);
            // Indices 3 and 10 give (10 - 3) * 1 = 7, which is the span between the two edge
            // indices, not the entry count of 8.
            rangeCount = (int) ((float) (maxIndex - minIndex) * phaseX);
        }
    }

    public ChartHighlightRenderer(ChartAnimator animator, ViewPortHandler handler) {
        super(handler);
        this.animator = animator;

        this.renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.renderPaint.setStyle(Paint.Style.FILL);

        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(2f);
        this.highlightPaint.setColor(Color.rgb(255, 187, 115));

        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint.setColor(Color.rgb(63, 63, 63));
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setTextSize(DensityUtils.dpToPx(9f));

        this.visibleRange = new XBounds();

        new Paint(Paint.DITHER_FLAG);
    }
}
