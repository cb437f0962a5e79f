// Stands in for me.imid.swipebacklayout.lib.SwipeBackLayout (ikew0ng's SwipeBackLayout, not served by Maven
// Central), under the short names that the app calls: listener type `a` (SwipeListener, its one call `a()` when
// a swipe starts at the left edge) and the listener list `y` (mListeners). Dragging the content from the left
// edge past a third of the width finishes the activity; a shorter drag springs back.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public interface a {
        void a();
    }

    public List<a> y;

    private Activity activity;
    private View content;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content view into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (y != null) {
                for (a listener : y) {
                    // Called with no arguments, unlike the library's edge-touch callback, which is
                    // passed the edge flag.
                    listener.a();
                }
            }
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // Velocity is ignored and the cut is a third of the width: released at left 400 with
            // width 1080 (above 360), it settles off screen. The library also finishes on a
            // rightward fling and uses a 0.3 threshold.
            int left = child.getLeft() > getWidth() / 3 ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
