/*
 * Finds the schedule through the passed record's schedule id, reads the stored record for year,
 * month and day, starts MoodActivityLauncher with both, and then dismisses the popup.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import java.util.GregorianCalendar;

import io.realm.Realm;

/**
 * The record popup's mood icon: opens the mood screen for the day's record and closes the popup.
 * Without a record (or schedule) for that day only the popup closes.
 */
public final class RecordMoodListener implements View.OnClickListener {
    public final RealmBaseRecord record;
    public final Context context;
    public final Realm realm;
    public final int year;
    public final int month;
    public final int day;
    public final PopupWindow popupWindow;

    public RecordMoodListener(RealmBaseRecord record, Context context, Realm realm, int year, int month, int day, PopupWindow popupWindow) {
        this.record = record;
        this.context = context;
        this.realm = realm;
        this.year = year;
        this.month = month;
        this.day = day;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        if (record != null) {
            // The passed record only supplies the schedule id; the record given to the mood screen
            // is read again for this date, so it can differ from the passed one.
            RealmSchedule schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
            RealmRecord dayRecord = RealmRecord.getModelByScheduleIdAndDate(realm, record.getScheduleId(), new GregorianCalendar(year, month, day));
            if (schedule != null && dayRecord != null) {
                // The launcher is built with the clicked view and this context and is run at once.
                new MoodActivityLauncher(v, false, context, schedule, dayRecord).run();
            }
        }
        popupWindow.dismiss();
    }
}
