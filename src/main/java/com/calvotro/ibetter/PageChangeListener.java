/*
 * Wraps another DateSelectionCallback. onDateSelected first writes the formatted date into
 * timeView, then forwards the same year, month and day. Either step is skipped when its field is
 * null.
 */
package com.calvotro.ibetter;

import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

import java.util.GregorianCalendar;

/**
 * The date picker's listener (showDatePicker): shows the picked date in the time view and passes
 * it on to the selection callback, if any.
 */
public final class PageChangeListener implements DateSelectionCallback {
    public final RealmSchedule schedule;
    public final TextView timeView;
    public final DateSelectionCallback selectionCallback;

    public PageChangeListener(RealmSchedule schedule, TextView timeView, DateSelectionCallback selectionCallback) {
        this.schedule = schedule;
        this.timeView = timeView;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        if (timeView != null) {
            // month goes to GregorianCalendar unchanged, and that class counts months from 0, so 0
            // is January. The text comes from formatDate's style 9.
            timeView.setText(CalendarHelper.formatDate(new GregorianCalendar(year, month, day), 9));
        }
        if (selectionCallback != null) {
            selectionCallback.onDateSelected(year, month, day);
        }
    }
}
