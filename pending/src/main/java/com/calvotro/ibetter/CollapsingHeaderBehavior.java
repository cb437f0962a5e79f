/*
 * CoordinatorLayout behavior that lays out its child and then reapplies a vertical offset through
 * an OffsetHolder, which is created lazily. On each layout pass the holder records the child's new
 * top and left before applyOffsets runs. A nonzero pendingOffset is applied once on the next
 * layout and then cleared.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CollapsingHeaderBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public OffsetHolder offsetHelper;
    public int pendingOffset = 0;

    public CollapsingHeaderBehavior() {}

    public CollapsingHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        layoutChild(coordinatorLayout, v, i);
        // The holder is created on the first layout and bound to the child passed in then. Later
        // layouts reuse it.
        if (this.offsetHelper == null) {
            OffsetHolder holder = new OffsetHolder(0);
            holder.target = v;
            this.offsetHelper = holder;
        }
        OffsetHolder helper = this.offsetHelper;
        View view = (View) helper.target;
        // The child's new layout position is stored before the offsets are reapplied, so the
        // offset is applied against this pass's position.
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        this.offsetHelper.applyOffsets();
        int i2 = this.pendingOffset;
        // Zero means nothing is pending, so an offset of 0 cannot be queued this way.
        if (i2 != 0) {
            OffsetHolder helper2 = this.offsetHelper;
            if (helper2.offsetTop != i2) {
                helper2.offsetTop = i2;
                helper2.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        coordinatorLayout.q(i, v);
    }

    /**
     * Returns 0 until the first layout has created the holder.
     */
    public final int getCurrentOffset() {
        OffsetHolder helper = this.offsetHelper;
        if (helper != null) {
            return helper.offsetTop;
        }
        return 0;
    }

    public int getOffset() {
        return getCurrentOffset();
    }
}
