/*
 * A Realm transaction that passes the stored date, schedule id and mode to the calendar view, so
 * its pages are built with the transaction's realm inside a single write.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.CalendarView;

import java.util.Calendar;

import io.realm.Realm;

/**
 * Transaction that builds the calendar's pages for the mode on the transaction's Realm.
 */
public final class LoadPagesTask implements Realm.Transaction {
    public final CalendarView view;
    public final Calendar showDate;
    public final String scheduleId;
    /**
     * Passed unchanged to loadPagesForMode.
     */
    public final int mode;

    public LoadPagesTask(CalendarView view, Calendar showDate, String scheduleId, int mode) {
        this.view = view;
        this.showDate = showDate;
        this.scheduleId = scheduleId;
        this.mode = mode;
    }

    @Override
    public final void execute(Realm realm) {
        view.loadPagesForMode(realm, showDate, scheduleId, mode);
    }
}
