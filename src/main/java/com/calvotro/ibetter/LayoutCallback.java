/*
 * Nested-scrolling parent with an added layoutChild callback that takes the scroll deltas, the
 * unconsumed amounts, the input type and a consumed array.
 */
package com.calvotro.ibetter;

import android.view.View;

public interface LayoutCallback extends androidx.core.view.NestedScrollingParent2 {
    void layoutChild(View target, int dx, int dy, int unconsumedX, int unconsumedY, int type, int[] consumed);
}
