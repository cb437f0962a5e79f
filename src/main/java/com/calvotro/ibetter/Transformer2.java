/*
 * Maps chart points through a value-to-pixel matrix, the ViewPortHandler's touch matrix and an
 * offset matrix. Call prepareMatrixValuePx and prepareMatrixOffset after the content rect is set
 * and before mapping any point. pixelsToValue applies the inverses in reverse order.
 */
package com.calvotro.ibetter;

import android.graphics.Matrix;

/**
 * Turns chart values into pixels on the screen and back: value matrix, then the touch matrix, then
 * the content offset.
 */
public class Transformer2 {
    public final Matrix mMatrixValueToPx = new Matrix();
    public final Matrix mMatrixOffset = new Matrix();
    public final ViewPortHandler mViewPortHandler;
    private final Matrix inverse = new Matrix();
    private final float[] ptsBuffer = new float[2];

    public Transformer2(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // Example: a content area 300 px wide over a deltaX of 10 gives 30 px per unit.
        float scaleX = mViewPortHandler.mContentRect.width() / deltaX;
        float scaleY = mViewPortHandler.mContentRect.height() / deltaY;
        // A zero range divides to infinity. Scale 0 then puts every point on one line instead of
        // at infinity.
        if (Float.isInfinite(scaleX)) {
            scaleX = 0f;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0f;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        // The negative y scale flips the axis because screen y grows downward. Example: content
        // height 200 over a deltaY of 100 maps y 50 to -100.
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        // Moves the origin to the content's bottom-left corner. Example: chart height 250 minus
        // offsetBottom 30 moves y -100 to 120.
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.mChartHeight - mViewPortHandler.offsetBottom());
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.mMatrixTouch.mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void pixelsToValue(float[] pixels) {
        // The offset inverse is applied first, then the touch inverse, then the value inverse.
        mMatrixOffset.invert(inverse);
        inverse.mapPoints(pixels);
        mViewPortHandler.mMatrixTouch.invert(inverse);
        inverse.mapPoints(pixels);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pixels);
    }

    public ChartDefaults getValuesByTouchPoint(float x, float y) {
        // Uses one shared buffer, so calls have to stay on a single thread.
        ptsBuffer[0] = x;
        ptsBuffer[1] = y;
        pixelsToValue(ptsBuffer);
        return ChartDefaults.obtain(ptsBuffer[0], ptsBuffer[1]);
    }
}
