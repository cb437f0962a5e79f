/*
 * Scroll listener shared by three linked lists for year, month and day. On every scroll-state
 * change of any of them it reads each list's first visible position, turns the three positions
 * into a date and reports it to the optional callback. When one of two fixed lists comes to rest,
 * it rebuilds the day items for the selected year and month. It swaps them into the day adapter
 * only if the day count changed.
 */
package com.calvotro.ibetter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView1;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final DateSelectionCallback pageListener;
    public final Context context;

    public PageScrollListener(RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3,
            DateSelectionCallback pageListener, Context context) {
        super();
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.pageListener = pageListener;
        this.context = context;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView yearView = this.recyclerView1;
        // Positions map to values by fixed offsets: year is position plus 1000, month is the
        // position unchanged, and day is position plus 1. For example, positions 24, 3 and 0 give
        // 1024, 3 and 1.
        int year = ((LinearLayoutManager) yearView.getLayoutManager()).findFirstVisibleItemPosition() + 1000;
        RecyclerView monthView = this.recyclerView2;
        int month = ((LinearLayoutManager) monthView.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView dayView = this.recyclerView3;
        int day = ((LinearLayoutManager) dayView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        DateSelectionCallback listener = this.pageListener;
        if (listener != null) {
            listener.onDateSelected(year, month, day);
        }

        int id = recyclerView.getId();
        // Once one of these lists settles, rebuild the day items if their count changed
        if ((id == 2131296875 || id == 2131296878) && newState == 0) {
            int selectedYear = ((LinearLayoutManager) yearView.getLayoutManager()).findFirstVisibleItemPosition() + 1000;
            int selectedMonth = ((LinearLayoutManager) monthView.getLayoutManager()).findFirstVisibleItemPosition();
            Context context = this.context;
            ArrayList items = DisplayHelper.buildDayItems(selectedYear, context, selectedMonth);
            ItemAdapter adapter = (ItemAdapter) dayView.getAdapter();
            int oldSize = adapter.items.size();
            int newSize = items.size();
            if (oldSize != newSize) {
                int position = ((LinearLayoutManager) dayView.getLayoutManager()).findFirstVisibleItemPosition();
                // Before the items are swapped, the day list scrolls to its current position
                // clamped to the last new index. For example, position 30 with 29 new items goes
                // to 28.
                dayView.scrollToPosition(position > --newSize ? newSize : position);
                adapter.items = items;
                // Item height is read again from a dimension resource each time the items change.
                adapter.itemHeight = (int) context.getResources().getDimension(2131165997);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
