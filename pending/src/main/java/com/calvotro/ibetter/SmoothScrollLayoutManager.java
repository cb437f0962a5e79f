/*
 * Linear layout manager whose B0 override builds a new SmoothScroller aimed at position i and
 * hands it to C0.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(int i, boolean z) {
        super(i, z);
    }

    @Override
    public final void B0(RecyclerView recyclerView, int i) {
        // A fresh scroller is made on each call from the RecyclerView's context, with its field a
        // set to the target position.
        SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.a = i;
        C0(smoothScroller);
    }
}
