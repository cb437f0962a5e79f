/*
 * Wraps a PageScrollListener that it builds from the three lists, and passes every scroll state to
 * it before recording the lists' positions.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The calendar picker's year, month and day lists: reports the date as PageScrollListener does,
 * and once a list settles keeps selectedIndexes at the first visible row of each of the
 * calendar view's three lists.
 */
public final class CalendarPickerScrollListener extends RecyclerView.OnScrollListener {
    public final PageScrollListener pageScrollListener;
    public final ViewGroup calendarView;
    public final ArrayList selectedIndexes;

    public CalendarPickerScrollListener(RecyclerView yearView, RecyclerView monthView, RecyclerView dayView,
            DateSelectionCallback pageListener, ViewGroup calendarView, ArrayList selectedIndexes, Context context) {
        this.pageScrollListener = new PageScrollListener(yearView, monthView, dayView, pageListener, context);
        this.calendarView = calendarView;
        this.selectedIndexes = selectedIndexes;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The state is passed on first, so the date is reported before selectedIndexes changes.
        pageScrollListener.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The calendar view's first three children must be RecyclerViews with
            // LinearLayoutManagers, and selectedIndexes must already hold three entries, because
            // set fails on a shorter list.
            for (int i = 0; i < 3; i++) {
                RecyclerView list = (RecyclerView) calendarView.getChildAt(i);
                // An empty list records -1, which is RecyclerView.NO_POSITION.
                selectedIndexes.set(i, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            }
        }
    }
}
