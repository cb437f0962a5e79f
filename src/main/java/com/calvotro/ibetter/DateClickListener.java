/*
 * Connects the start-date row to the shared date picker and writes the picked date back. The
 * listener passes itself as the picker's callback, so onDateSelected receives the result. The
 * adapter's context and schedule are read at click time, not at construction.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

/**
 * The edit screen's start-date row: opens the date picker and stores the picked date in the
 * adapter's schedule. Kind 1 is the only kind used.
 */
public final class DateClickListener implements View.OnClickListener, DateSelectionCallback {
    public final ScheduleAdapter3 adapter;
    public final int kind;
    public final View dateSlot;

    public DateClickListener(ScheduleAdapter3 adapter, int kind, View dateSlot) {
        this.adapter = adapter;
        this.kind = kind;
        this.dateSlot = dateSlot;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden first, before the picker opens.
        DisplayHelper.hideKeyboard(adapter.context, v);
        // The value label is the row's right-aligned text, present once setupRow was given one.
        View child = ((ViewGroup) dateSlot.findViewById(2131297229)).getChildAt(0);
        TextView valLabel = child != null ? (TextView) child.findViewById(2131297089) : null;
        DisplayHelper.showDatePicker(adapter.context, v, valLabel, adapter.context.getString(2131821125), adapter.schedule, null, this);
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        RealmSchedule schedule = adapter.schedule;
        // Without a schedule, the picked date is dropped.
        if (schedule != null) {
            schedule.setYear(year);
            schedule.setMonth(month);
            schedule.setDay(day);
        }
    }
}
