/*
 * Shared state for chart touch listeners. Subclasses must supply onTouch, as View.OnTouchListener
 * requires, along with any gesture callbacks they handle.
 */
package com.calvotro.ibetter;

import android.view.GestureDetector;
import android.view.View;

/**
 * Base of a chart's touch handling: the chart, the gesture detector, the touch mode and the last
 * highlight made by touch.
 */
public abstract class ChartGestureListener<T extends View> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public T chart;
    public GestureDetector gestureDetector;
    public int touchMode;
    public Highlight lastHighlight;
}
