/*
 * Turns touch events on a bar or line chart into pans, zooms, highlights and fling setup. onTouch
 * feeds a velocity tracker and, when no mode is active, a gesture detector, then runs a state
 * machine on touchMode: pointer-down records start points and picks a zoom mode, move applies a
 * drag or scale to matrixTouch rebuilt each time from matrixTouchSave, and up or cancel resets the
 * mode. Every event that gets past the enabled-flags check ends by refreshing the chart's viewport
 * with matrixTouch. Tap callbacks toggle highlights, and double tap zooms by 1.4 around the touch
 * point.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

public final class ChartTouchListener extends ChartGestureListener<BarLineChart<? extends ChartData<? extends ListPresenter<? extends ChartEntry>>>> {
    /**
     * matrixTouch is the working transform handed to the viewport after each event;
     * matrixTouchSave is its snapshot from the last touch start, so each move rebuilds from the
     * snapshot instead of adding up on itself.
     */
    public Matrix matrixTouch;
    public Matrix matrixTouchSave;
    /**
     * Data set under the finger at touch start, or null; set by saveTouchStart and read by
     * updateAxisState.
     */
    public ListPresenter currentTarget;
    /**
     * Created on the first touch and recycled on cancel or up, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * Together with dragStart and flingVelocity, records when and where a fling was armed on a
     * fast drag release.
     */
    public long animationStartTime;
    public MarkerOffset touchStart;
    public MarkerOffset touchMidPoint;
    public MarkerOffset dragStart;
    public MarkerOffset flingVelocity;
    /**
     * xDist and yDist are the horizontal and vertical gaps between two fingers at pointer-down,
     * and pinchDistance is their straight-line distance; later moves scale by the new gap divided
     * by these.
     */
    public float xDist;
    public float yDist;
    public float pinchDistance;
    /**
     * Finger spacing at or below minSpacing applies no scale, and a one-finger move must go
     * further than minScaleDistance before it can highlight or start a drag.
     */
    public float minSpacing;
    public float minScaleDistance;

    /**
     * Straight-line distance between pointers 0 and 1, so the event must have at least two
     * pointers; fingers at (0,0) and (30,40) give 50.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt((double)(x * x + y * y));
    }

    /**
     * Converts a view point to content-area coordinates: x is measured from the content rect's
     * left edge and y becomes a negative distance up from the content bottom. With measured height
     * 1000, offsetBottom 50 and y 800, y becomes -(1000 - 800 - 50) = -150. Callers hand the
     * result back with MarkerOffset.recycle.
     */
    public final MarkerOffset getValuesByTouchPoint(float x, float y) {
        BarLineChart chart = this.chart;
        ViewPortHandler handler = chart.getViewPortHandler();
        float size = x - handler.mContentRect.left;
        updateAxisState();
        return MarkerOffset.obtain(size, -(chart.getMeasuredHeight() - y - handler.offsetBottom()));
    }

    public final void updateAxisState() {
        BarLineChart chart = this.chart;
        if(currentTarget == null) {
            chart.leftAxisTransformer.getClass();
            chart.rightAxisTransformer.getClass();
        }
        ChartDataSetInterface dataSet = currentTarget;
        if(dataSet != null) {
            (dataSet.getAxisSide() == YAxisBase.AxisDependency.LEFT ? chart.leftAxisTransformer : chart.rightAxisTransformer).getClass();
        }
    }

    /**
     * Snapshots the current transform and the touch point as the base for later moves, and records
     * the data set of the value under the finger, or null when no highlight is hit.
     */
    public final void saveTouchStart(MotionEvent event) {
        matrixTouchSave.set(matrixTouch);
        touchStart.x = event.getX();
        touchStart.y = event.getY();
        Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
        this.currentTarget = highlight != null?((ListPresenter)((ChartData)chart.mData).getDataSetByIndex(highlight.set)):null;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        chart.getOnChartGestureListener();
        BarLineChart chart = this.chart;
        // Zooms only when double-tap zoom is on and the chart has data sets; each scale-enabled
        // axis grows by 1.4 around the tap and the other stays at 1, so with x only, an x scale of
        // 2 becomes 2.8.
        if(chart.doubleTapToZoomEnabled && ((ChartData)chart.getData()).getDataSetCount() > 0) {
            MarkerOffset valuesByTouchPoint = getValuesByTouchPoint(event.getX(), event.getY());
            float scaleX = chart.scaleXEnabled?1.4F:1.0F;
            float scaleY = chart.scaleYEnabled?1.4F:1.0F;
            Matrix zoomMatrix = chart.zoomMatrixBuffer;
            zoomMatrix.reset();
            // Starts from the viewport's own current matrix, so the zoom builds on the state
            // already shown.
            zoomMatrix.set(chart.mViewPortHandler.mMatrixTouch);
            // Negating y undoes the sign set in getValuesByTouchPoint, so the pivot's y is the
            // tap's distance above the content bottom.
            zoomMatrix.postScale(scaleX, scaleY, valuesByTouchPoint.x, -valuesByTouchPoint.y);
            chart.mViewPortHandler.refresh(zoomMatrix, chart, false);
            chart.calculateOffsets();
            chart.postInvalidate();
            boolean logEnabled = chart.logEnabled;
            MarkerOffset.recycle(valuesByTouchPoint);
        }
        return super.onDoubleTap(event);
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float x, float y) {
        chart.getOnChartGestureListener();
        return super.onFling(motionEvent, motionEvent2, x, y);
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        chart.getOnChartGestureListener();
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        chart.getOnChartGestureListener();
        BarLineChart chart = this.chart;
        // With per-tap highlighting off, returns false without calling the superclass.
        if(!chart.highlightPerTapEnabled) {
            return false;
        }
        Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
        // Tapping a new value highlights it, while tapping empty space or the value already
        // highlighted clears it, so a second tap on the same point toggles it off.
        if(highlight != null && !highlight.equalTo(lastHighlight)) {
            chart.highlightValue(highlight);
            lastHighlight = highlight;
        } else {
            chart.highlightValue(null);
            lastHighlight = null;
        }
        return super.onSingleTapUp(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        // The tracker is fed every event, including a cancel (masked action 3), and is recycled
        // right after a cancel.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if(event.getActionMasked() == 3 && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // The gesture detector sees events only while no drag or zoom mode is active, so taps and
        // double taps are not reported during a drag or zoom.
        if(touchMode == 0) {
            gestureDetector.onTouchEvent(event);
        }
        BarLineChart chart = this.chart;
        // With every drag and scale flag off, the event is consumed here and the viewport is not
        // refreshed.
        if(!chart.dragXEnabled && !chart.dragYEnabled && !chart.scaleXEnabled && !chart.scaleYEnabled) {
            return true;
        }
        // touch modes: 0 none, 1 drag, 2 x-zoom, 3 y-zoom, 4 pinch zoom, 5 post zoom
        switch(event.getAction() & 255) {
            // Down clears any fling velocity left over and snapshots the start state.
            case 0: {
                chart.getOnChartGestureListener();
                flingVelocity.x = 0.0f;
                flingVelocity.y = 0.0f;
                saveTouchStart(event);
                break;
            }
            case 1: {
                VelocityTracker tracker = velocityTracker;
                int pointerId = event.getPointerId(0);
                // Velocity in pixels per second, capped at DensityUtils.maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, DensityUtils.maxFlingVelocity);
                float velocityY = tracker.getYVelocity(pointerId);
                float velocityX = tracker.getXVelocity(pointerId);
                // A fling is armed only when either axis beats minFlingVelocity, the gesture was a
                // drag (mode 1) and drag deceleration is on; its start point and velocity are
                // stored and a redraw is posted for the next animation frame.
                if((Math.abs(velocityX) > DensityUtils.minFlingVelocity || Math.abs(velocityY) > DensityUtils.minFlingVelocity) && touchMode == 1 && chart.dragDecelerationEnabled) {
                    flingVelocity.x = 0.0f;
                    flingVelocity.y = 0.0f;
                    animationStartTime = AnimationUtils.currentAnimationTimeMillis();
                    dragStart.x = event.getX();
                    dragStart.y = event.getY();
                    flingVelocity.x = velocityX;
                    flingVelocity.y = velocityY;
                    chart.postInvalidateOnAnimation();
                }
                int mode = touchMode;
                // Ending any zoom mode, 2 to 5, recalculates the chart's offsets and redraws; a
                // plain drag does not.
                if(mode == 2 || mode == 3 || mode == 4 || mode == 5) {
                    chart.calculateOffsets();
                    chart.postInvalidate();
                }
                // Resets to no mode and lets the parent intercept touches again.
                touchMode = 0;
                if(chart.getParent() != null) {
                    chart.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                chart.getOnChartGestureListener();
                break;
            }
            case 2: {
                int mode = touchMode;
                if(mode == 1) {
                    if(chart.getParent() != null) {
                        // Stops a scrolling parent from taking over the touch stream while
                        // dragging.
                        chart.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Translation is measured from touchStart and applied to the saved snapshot,
                    // so a finger moved from x 100 to 160 always gives +60, however many moves
                    // came between; a disabled axis gets 0.
                    float translateX = chart.dragXEnabled?event.getX() - touchStart.x:0.0f;
                    float translateY = chart.dragYEnabled?event.getY() - touchStart.y:0.0f;
                    matrixTouch.set(matrixTouchSave);
                    this.chart.getOnChartGestureListener();
                    updateAxisState();
                    matrixTouch.postTranslate(translateX, translateY);
                } else {
                    // Mode 5, set when a finger lifts, matches neither branch, so moves are
                    // ignored until the gesture ends.
                    if(mode != 2 && mode != 3 && mode != 4) {
                        if(mode == 0) {
                            float deltaX = event.getX() - touchStart.x;
                            float deltaY = event.getY() - touchStart.y;
                            // With no mode, nothing happens until the finger has moved further
                            // than minScaleDistance from the start and at least one drag axis is
                            // on.
                            if(Math.abs((float)Math.sqrt((double)(deltaY * deltaY + deltaX * deltaX))) > minScaleDistance && (chart.dragXEnabled || chart.dragYEnabled)) {
                                ViewPortHandler handler = chart.mViewPortHandler;
                                // Fully zoomed out with no positive translation offset, the move
                                // drags the highlight if highlight-per-drag is on; otherwise it
                                // may enter drag mode.
                                if(handler.isFullyZoomedOutX() && handler.isFullyZoomedOutY() && chart.mViewPortHandler.mTransOffsetX <= 0.0f && chart.mViewPortHandler.mTransOffsetY <= 0.0f) {
                                    if(chart.highlightPerDragEnabled) {
                                        Highlight highlight = chart.getHighlightByTouchPoint(event.getX(), event.getY());
                                        if(highlight != null && !highlight.equalTo(this.lastHighlight)) {
                                            this.lastHighlight = highlight;
                                            chart.highlightValue(highlight);
                                        }
                                    }
                                } else {
                                    float x = Math.abs(event.getX() - this.touchStart.x);
                                    float y = Math.abs(event.getY() - this.touchStart.y);
                                    // Enters drag mode unless the motion is mostly along a
                                    // disabled axis: with only y drag on, dx 30 and dy 10 fail the
                                    // first test and the mode stays 0.
                                    if((chart.dragXEnabled || y >= x) && (chart.dragYEnabled || y <= x)) {
                                        this.touchMode = 1;
                                    }
                                }
                            }
                        }
                    } else {
                        if(chart.getParent() != null) {
                            chart.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Scaling needs at least two pointers and a scale axis turned on; a
                        // spacing at or below minSpacing skips the frame.
                        if((chart.scaleXEnabled || chart.scaleYEnabled) && event.getPointerCount() >= 2) {
                            this.chart.getOnChartGestureListener();
                            float spacing = spacing(event);
                            if(spacing > minSpacing) {
                                // The pivot is the finger midpoint saved at pointer-down,
                                // converted to content coordinates.
                                MarkerOffset valuesByTouchPoint = getValuesByTouchPoint(touchMidPoint.x, touchMidPoint.y);
                                ViewPortHandler handler = chart.getViewPortHandler();
                                int pinchMode = touchMode;
                                if(pinchMode == 4) {
                                    // Pinch scales by current spacing over starting spacing:
                                    // fingers 100 apart that spread to 150 give 1.5. The scale is
                                    // applied while either axis still has room between its min and
                                    // max scale in that direction.
                                    float scale = spacing / pinchDistance;
                                    boolean isZoomingOut = scale < 1.0f;
                                    boolean canZoomX = isZoomingOut?handler.mScaleX > handler.mMinScaleX:handler.mScaleX < handler.mMaxScaleX;
                                    boolean canZoomY = isZoomingOut?handler.mScaleY > handler.mMinScaleY:handler.mScaleY < handler.mMaxScaleY;
                                    float scaleX = chart.scaleXEnabled?scale:1.0f;
                                    float scaleY = chart.scaleYEnabled?scale:1.0f;
                                    if(canZoomY || canZoomX) {
                                        matrixTouch.set(matrixTouchSave);
                                        matrixTouch.postScale(scaleX, scaleY, valuesByTouchPoint.x, valuesByTouchPoint.y);
                                    }
                                } else if(pinchMode == 2 && chart.scaleXEnabled) {
                                    // X-only zoom uses the horizontal gap over xDist and applies
                                    // only if the x scale can still move that way; the y branch
                                    // below does the same with yDist.
                                    float x = Math.abs(event.getX(0) - event.getX(1)) / xDist;
                                    if(x < 1.0f?handler.mScaleX > handler.mMinScaleX:handler.mScaleX < handler.mMaxScaleX) {
                                        matrixTouch.set(matrixTouchSave);
                                        matrixTouch.postScale(x, 1.0f, valuesByTouchPoint.x, valuesByTouchPoint.y);
                                    }
                                } else if(pinchMode == 3 && chart.scaleYEnabled) {
                                    float y = Math.abs(event.getY(0) - event.getY(1)) / yDist;
                                    if(y < 1.0f?handler.mScaleY > handler.mMinScaleY:handler.mScaleY < handler.mMaxScaleY) {
                                        matrixTouch.set(matrixTouchSave);
                                        matrixTouch.postScale(1.0f, y, valuesByTouchPoint.x, valuesByTouchPoint.y);
                                    }
                                }
                                // Returns the pooled point taken above.
                                MarkerOffset.recycle(valuesByTouchPoint);
                            }
                        }
                    }
                }
                break;
            }
            // Cancel drops the mode without arming a fling or recalculating offsets.
            case 3: {
                touchMode = 0;
                this.chart.getOnChartGestureListener();
                break;
            }
            // A second finger snapshots the start state again and measures the gaps; a mode is
            // chosen only when the fingers are more than 10 pixels apart.
            case 5: {
                if(event.getPointerCount() >= 2) {
                    ViewParent parent2 = chart.getParent();
                    if(parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(true);
                    }
                    saveTouchStart(event);
                    this.xDist = Math.abs(event.getX(0) - event.getX(1));
                    this.yDist = Math.abs(event.getY(0) - event.getY(1));
                    this.pinchDistance = spacing(event);
                    if(this.pinchDistance > 10.0f) {
                        // Pinch zoom wins; otherwise the single enabled scale axis is used, and
                        // with both or neither on the wider gap decides, so gaps of x 200 and y 50
                        // give x-zoom (2).
                        if(chart.pinchZoomEnabled) {
                            this.touchMode = 4;
                        } else {
                            boolean scaleX = chart.scaleXEnabled;
                            if(scaleX != chart.scaleYEnabled) {
                                this.touchMode = scaleX?2:3;
                            } else {
                                this.touchMode = this.xDist > this.yDist?2:3;
                            }
                        }
                    }
                    // The midpoint is stored even when no mode was chosen.
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    this.touchMidPoint.x = midX;
                    this.touchMidPoint.y = midY;
                }
                break;
            }
            // When a finger lifts, if any remaining finger moves against it (a negative dot
            // product of their velocities) the tracker is cleared, so the opposing motion cannot
            // arm a fling later.
            case 6: {
                VelocityTracker tracker = this.velocityTracker;
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                tracker.computeCurrentVelocity(1000, DensityUtils.maxFlingVelocity);
                float velocityX = tracker.getXVelocity(pointerId);
                float velocityY = tracker.getYVelocity(pointerId);
                int count = event.getPointerCount();
                for(int i = 0; i < count; ++i) {
                    if(i != actionIndex) {
                        int otherId = event.getPointerId(i);
                        if(tracker.getXVelocity(otherId) * velocityX + tracker.getYVelocity(otherId) * velocityY < 0.0F) {
                            tracker.clear();
                            break;
                        }
                    }
                }

                // Mode 5 makes later moves do nothing until up, where it also triggers an offset
                // recalculation.
                this.touchMode = 5;
                break;
            }
        }
        // Each event that reaches the switch ends here, passing matrixTouch to the viewport with
        // true as refresh's third argument.
        ViewPortHandler handler = chart.getViewPortHandler();
        Matrix matrix = this.matrixTouch;
        handler.refresh(matrix, chart, true);
        this.matrixTouch = matrix;
        return true;
    }

    public ChartTouchListener() {
        throw null;
    }

    public ChartTouchListener(int i) {}
}
