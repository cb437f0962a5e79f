/*
 * Holds the chart size, the content rectangle inside it, and the touch matrix. Every change to the
 * touch matrix goes through limitTransAndScale, which also caches the clamped values in mScaleX,
 * mScaleY, mTransX and mTransY. Transformer2 applies mMatrixTouch between its value and offset
 * matrices.
 */
package com.calvotro.ibetter;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's content area and its touch matrix (zoom and pan), kept within the allowed scale and
 * translation.
 */
public class ViewPortHandler {
    public final Matrix mMatrixTouch = new Matrix();
    public final RectF mContentRect = new RectF();
    public float mChartWidth;
    public float mChartHeight;
    public float mMinScaleX = 1f;
    public float mMaxScaleX = Float.MAX_VALUE;
    public float mMinScaleY = 1f;
    public float mMaxScaleY = Float.MAX_VALUE;
    public float mScaleX = 1f;
    public float mScaleY = 1f;
    public float mTransX;
    public float mTransY;
    /**
     * Extra translation, in pixels, allowed past each edge. At 0 the content always fills the
     * view.
     */
    public float mTransOffsetX;
    public float mTransOffsetY;
    public final float[] valsBufferForFitScreen = new float[9];
    /**
     * Scratch buffer for limitTransAndScale, so clamping allocates nothing.
     */
    private final float[] matrixBuffer = new float[9];
    private final float[] centerBuffer = new float[9];

    public void setChartDimens(float width, float height) {
        // The margins are read before the size changes, because right and bottom are derived from
        // the old size. Example: width 400 with a right edge at 380 is a 20 px margin, so at width
        // 500 the edge moves to 480.
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public boolean isFullyZoomedOutX() {
        // Example: scale 1 with min 1 is true, while scale 2, or a min of 2, is false.
        return !(mScaleX > mMinScaleX || mMinScaleX > 1f);
    }

    public boolean isFullyZoomedOutY() {
        return !(mScaleY > mMinScaleY || mMinScaleY > 1f);
    }

    public boolean isInBounds(float x, float y) {
        // Allows 1 px beyond the left and right edges but none at top or bottom. Example: with the
        // left edge at 20, x 19 still counts.
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f
                && y >= mContentRect.top && y <= mContentRect.bottom;
    }

    /**
     * Takes the new touch matrix, limits it and, if asked, redraws the chart.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch, mContentRect);
        if (invalidate) {
            chart.invalidate();
        }
        // The clamped matrix is copied back, so the caller's matrix matches mMatrixTouch.
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * Moves the view port so that the given pixel point is at the content's left top.
     */
    public void centerViewPort(float[] pts, View view) {
        Matrix save = new Matrix();
        save.set(mMatrixTouch);
        // Example: point (120, 80) with offsets (20, 10) shifts by (-100, -70).
        save.postTranslate(-(pts[0] - offsetLeft()), -(pts[1] - offsetTop()));
        refresh(save, view, true);
    }

    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(matrixBuffer);
        float curTransX = matrixBuffer[Matrix.MTRANS_X];
        float curScaleX = matrixBuffer[Matrix.MSCALE_X];
        float curTransY = matrixBuffer[Matrix.MTRANS_Y];
        float curScaleY = matrixBuffer[Matrix.MSCALE_Y];

        // Scale is clamped first because the translation limits below depend on it.
        mScaleX = Math.min(Math.max(mMinScaleX, curScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, curScaleY), mMaxScaleY);

        float width = content != null ? content.width() : 0f;
        float height = content != null ? content.height() : 0f;

        float maxTransX = -width * (mScaleX - 1f);
        // After the value matrix, x runs from 0 to the width, so the translation must lie between
        // -width*(s-1) and 0, widened by mTransOffsetX. Example: with width 300 and scale 2, -400
        // becomes -300 and 50 becomes 0.
        mTransX = Math.min(Math.max(curTransX, maxTransX - mTransOffsetX), mTransOffsetX);
        float maxTransY = height * (mScaleY - 1f);
        // After the flip, y runs from -height to 0, so the range is 0 to height*(s-1) instead.
        // Example: height 200 at scale 1.5 allows 0 to 100.
        mTransY = Math.max(Math.min(curTransY, maxTransY + mTransOffsetY), -mTransOffsetY);

        matrixBuffer[Matrix.MTRANS_X] = mTransX;
        matrixBuffer[Matrix.MSCALE_X] = mScaleX;
        matrixBuffer[Matrix.MTRANS_Y] = mTransY;
        matrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        // Only the scale and translation entries are replaced, and the other entries keep their
        // values.
        matrix.setValues(matrixBuffer);
    }

    public void setMinimumScaleX(float xScale) {
        // Example: 0.5 is raised to 1. The current matrix is clamped at once, without a redraw.
        mMinScaleX = Math.max(xScale, 1f);
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMaximumScaleX(float xScale) {
        // 0 means no upper limit.
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }
}
