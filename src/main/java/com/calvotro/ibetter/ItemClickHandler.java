/*
 * Scrolls a picker wheel so that the tapped row's top lands on the list's top padding edge. The
 * RecyclerView is read from the adapter through a reference that may be null or already cleared,
 * and in that case the tap does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tapped row of a picker wheel scrolls to the wheel's read slot, just under its top padding,
 * where the wheel reads its selection once scrolling settles.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemAdapter.TextViewHolder holder;

    public ItemClickHandler(ItemAdapter adapter, ItemAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        RecyclerView recyclerView = adapter.recyclerView != null ? adapter.recyclerView.get() : null;
        if (recyclerView != null) {
            // The scroll distance is the row's current top minus the top padding; e.g. a row at
            // 300px with 120px padding scrolls down 180px, while a row above the padding gives a
            // negative value and scrolls up.
            recyclerView.smoothScrollBy(0, holder.itemView.getTop() - recyclerView.getPaddingTop());
        }
    }
}
