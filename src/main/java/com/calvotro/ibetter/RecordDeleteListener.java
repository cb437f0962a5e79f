/*
 * Deletes the day's record and target for the schedule in one synchronous Realm transaction, then
 * dismisses the popup and calls the listener, which therefore sees the committed state.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;
import com.calvotro.ibetter.models.OnEditFinishListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

import io.realm.Realm;

/**
 * The record popup's delete: removes the day's record and target (with their marks, queued for
 * sync), closes the popup and tells the listener.
 */
public final class RecordDeleteListener implements View.OnClickListener {
    public final int year;
    public final int month;
    public final int day;
    public final TextView deleteView;
    public final Context context;
    public final View parent;
    public final Realm realm;
    public final PopupWindow popupWindow;
    public final View recordWindowView;
    public final RealmSchedule schedule;
    public final OnEditFinishListener listener;

    public RecordDeleteListener(int year, int month, int day, TextView deleteView, Context context, View parent, Realm realm,
            PopupWindow popupWindow, View recordWindowView, RealmSchedule schedule, OnEditFinishListener listener) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.deleteView = deleteView;
        this.context = context;
        this.parent = parent;
        this.realm = realm;
        this.popupWindow = popupWindow;
        this.recordWindowView = recordWindowView;
        this.schedule = schedule;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The schedule id is read before the transaction, so schedule must not be null.
        final String scheduleId = schedule.getUniqueID();
        // month is Calendar's zero-based month; the same date object serves both deletes.
        final Calendar date = new GregorianCalendar(year, month, day);
        // Both deletes share one transaction, so an exception in the second cancels the first as
        // well.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                RealmRecord.deleteModelByScheduleIdAndDateSyncInTrans(context, r, scheduleId, date);
                RealmTarget.deleteModelByScheduleIdAndDateSyncInTrans(context, r, scheduleId, date);
            }
        });
        popupWindow.dismiss();
        // A null listener is allowed; the popup is closed either way.
        if (listener != null) {
            listener.onEditFished();
        }
    }
}
