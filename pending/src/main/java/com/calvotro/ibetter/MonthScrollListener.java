/*
 * Keeps a month label in step with a horizontally scrolling month list in the Material date
 * picker. On each scroll it takes the first or last visible adapter position and offsets the
 * adapter's start month by that many months. It stores the resulting Month on the calendar view
 * and writes that month's formatted name into the label. When scrolling settles to idle, it
 * announces the label through accessibility.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.text.format.DateUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MonthScrollListener extends RecyclerView.OnScrollListener {
    public final com.google.android.material.datepicker.g adapter;
    public final com.google.android.material.datepicker.c calendar;
    public final MaterialButton monthLabel;

    public MonthScrollListener(com.google.android.material.datepicker.c calendar, com.google.android.material.datepicker.g adapter, MaterialButton monthLabel) {
        this.calendar = calendar;
        this.adapter = adapter;
        this.monthLabel = monthLabel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position;
        com.google.android.material.datepicker.c calendarView = this.calendar;
        // Scrolling back takes the first visible month, scrolling forward the last one.
        if (dx < 0) {
            position = ((LinearLayoutManager) calendarView.y.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            position = ((LinearLayoutManager) calendarView.y.getLayoutManager()).findLastVisibleItemPosition();
        }
        com.google.android.material.datepicker.a constraints = this.adapter.d_3;
        // Positions count months from the start month held in the adapter's constraints, so
        // position 3 from January gives April.
        Calendar calendar = CalendarUtils.copyCalendar(constraints.p.p);
        // Field 2 is Calendar.MONTH; add rolls the year over, so position 2 from November lands in
        // the next January.
        calendar.add(2, position);
        calendarView.u = new Month(calendar);
        Calendar monthStart = CalendarUtils.copyCalendar(constraints.p.p);
        monthStart.add(2, position);
        // Field 5 is DAY_OF_MONTH; pinning it to day 1 keeps the formatted time inside the target
        // month whatever the start day was.
        monthStart.set(5, 1);
        Calendar monthCopy = CalendarUtils.copyCalendar(monthStart);
        monthCopy.get(2);
        monthCopy.get(1);
        monthCopy.getMaximum(7);
        monthCopy.getActualMaximum(5);
        monthCopy.getTimeInMillis();
        long timeInMillis = monthCopy.getTimeInMillis();
        // From API 24 the locale-aware yMMMM pattern gives the full month name with the year;
        // older releases fall back to DateUtils.formatDateTime with a fixed flag set.
        String format = Build.VERSION.SDK_INT >= 24 ? CalendarUtils.getDateFormat("yMMMM", Locale.getDefault()).format(new Date(timeInMillis)) : DateUtils.formatDateTime(null, timeInMillis, 8228);
        this.monthLabel.setText(format);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the label is read once per settled scroll
        // rather than on every scrolled frame.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.monthLabel.getText());
        }
    }
}
