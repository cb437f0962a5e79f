/*
 * A ViewPager that never intercepts touches meant for its children, ignores swipes unless
 * scrollable is set, and can size its height to its content.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StuckViewPager
        extends ViewPager {
    public boolean scrollable = false;

    public StuckViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves every touch with the child views, so the pager never takes over a
     * gesture that began over a page.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // -2 is WRAP_CONTENT: the height becomes the current item's measured height, or the
        // tallest child's height when that lookup returns null, and is passed on as an exact spec.
        if (getLayoutParams().height == -2) {
            int h = 0;
            View child = getChildAt(getCurrentItem());
            if (child != null) {
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                h = child.getMeasuredHeight();
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int h2 = childAt.getMeasuredHeight();
                    if (h2 > h) {
                        h = h2;
                    }
                }
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When scrollable is false, touches on the pager itself are not consumed; an exception
        // from ViewPager's own handling is caught and reported as not consumed.
        if (!scrollable) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
