/*
 * Runs a pull-to-refresh gesture by moving one pixel offset, indicator.offset, which onLayout
 * reads to place the header just above the content and push the content down. Touch moves and 200
 * ms ValueAnimator steps both go through movePos, which updates the status byte and requests
 * layout. The PullToRefreshHandler decides when a pull may start and is told when loading begins;
 * its owner then calls refreshComplete. Without a header set, every event passes through
 * unchanged.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh frame: a header above one content view. Pulling the content down past the
 * header's height and letting go starts a refresh (status LOADING, the handler's onRefreshBegin);
 * refreshComplete() ends it once keepTime has passed since startTime, and the header goes back.
 */
public class PtrFrame extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** How the header behaves while loading. */
    public static class Indicator {
        /** The header stays shown while loading. */
        public boolean keepHeader = true;
        /** How far the content is pulled down, in px. */
        public int offset;
    }

    /**
     * Goes INIT to PREPARE when pulled, PREPARE to LOADING on a far enough release, LOADING to
     * COMPLETE in performRefreshComplete, and back to INIT when the offset reaches 0.
     */
    public byte status = PTR_STATUS_INIT;
    /** The shortest time, in ms, a refresh stays in the loading state. */
    public int keepTime = 500;
    /** When the current refresh started. */
    public long startTime;
    public final Indicator indicator = new Indicator();
    /**
     * Kept as a field so onDetachedFromWindow can remove the same posted instance.
     */
    public final Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    /**
     * Finger travel is divided by this: a 34 px drag moves the content 20 px.
     */
    private static final float RESISTANCE = 1.7f;

    private PullToRefreshHandler ptrHandler;
    private View headerView;
    private View contentView;
    /**
     * The offset animation, or null; on touch or on replacement it is cleared before the cancel,
     * so its end listener can tell it was replaced.
     */
    private ValueAnimator animator;
    private float lastY;
    private boolean pulling;

    public PtrFrame(Context context) {
        this(context, null);
    }

    public PtrFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PullToRefreshHandler handler) {
        ptrHandler = handler;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(header);
    }

    /** The header is still moving, so it is kept until it settles. */
    public boolean canKeepView() {
        return animator != null && animator.isRunning();
    }

    /**
     * Keeps loading for at least keepTime ms: with 500 and a start 200 ms ago the end is posted
     * 300 ms later, while a start 600 ms ago gives -100 and ends at once.
     */
    public void refreshComplete() {
        int delay = (int) (keepTime - (System.currentTimeMillis() - startTime));
        if (delay <= 0) {
            performRefreshComplete();
        } else {
            postDelayed(delayedRunnable, delay);
        }
    }

    private void performRefreshComplete() {
        status = PTR_STATUS_COMPLETE;
        // a header still moving is sent back when it settles
        if (indicator.keepHeader && canKeepView()) {
            return;
        }
        scrollTo(0);
    }

    /**
     * The first child that is not the header becomes the content and is cached; later changes to
     * the children are not looked at again.
     */
    private View content() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    contentView = getChildAt(i);
                    break;
                }
            }
        }
        return contentView;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // An UNSPECIFIED height lets the header take its natural height, whatever height
                // the frame has.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At offset 0 the header sits wholly above the top edge; at offset 60 with a 120 px header
        // its lower 60 px show and the content starts 60 px down.
        int offset = indicator.offset;
        if (headerView != null) {
            headerView.layout(0, offset - headerHeight(), headerView.getMeasuredWidth(), offset);
        }
        View content = content();
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || content == null || headerView == null) {
            // Without a header or content there is nothing to pull, so normal dispatch takes over.
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A new touch stops any running animation; the field is nulled first so the
                // cancelled animator's end listener, which checks animation == animator, posts
                // nothing.
                if (animator != null) {
                    ValueAnimator old = animator;
                    animator = null;
                    old.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                boolean canPull = ptrHandler != null && ptrHandler.checkCanDoRefresh(this, content, headerView);
                // Pulls when moving down and the handler allows it, or whenever the header is out
                // and not loading, so it can be pushed back up; Math.max keeps the offset from
                // going below 0.
                if ((dy > 0 && canPull) || (indicator.offset > 0 && status != PTR_STATUS_LOADING)) {
                    if (!pulling) {
                        pulling = true;
                        // Once per gesture the children get a copy of this event as ACTION_CANCEL,
                        // so they drop any press or scroll they had started.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    movePos(Math.max(0, indicator.offset + (int) dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                // ACTION_DOWN always clears the animator, so a touch released without pulling
                // while the header is out settles it again through onRelease.
                if (animator == null && indicator.offset > 0) {
                    onRelease();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void movePos(int to) {
        indicator.offset = to;
        // At 0 a LOADING status is kept, so a refresh without keepHeader keeps loading with the
        // header hidden.
        if (to > 0 && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
        } else if (to == 0 && (status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE)) {
            status = PTR_STATUS_INIT;
        }
        requestLayout();
    }

    private void onRelease() {
        // Only a PREPARE pull released at least a header's height down starts loading: with a 120
        // px header, 130 px starts a refresh and settles at 120, while 90 px goes back to 0.
        if (status == PTR_STATUS_PREPARE && indicator.offset >= headerHeight()) {
            status = PTR_STATUS_LOADING;
            startTime = System.currentTimeMillis();
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
        scrollTo(status == PTR_STATUS_LOADING && indicator.keepHeader ? headerHeight() : 0);
    }

    private void scrollTo(int to) {
        if (animator != null) {
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
        animator = ValueAnimator.ofInt(indicator.offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A refresh that completed during this animation was left in place by
                // performRefreshComplete; an animator already replaced is skipped, and the return
                // to 0 is posted so it starts after this callback.
                if (status == PTR_STATUS_COMPLETE && indicator.offset > 0 && animation == animator) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollTo(0);
                        }
                    });
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(delayedRunnable);
        if (animator != null) {
            animator.cancel();
        }
    }
}
