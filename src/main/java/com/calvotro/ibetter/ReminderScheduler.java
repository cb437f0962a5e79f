/*
 * Walks every stored schedule and asks AlarmScheduler to arm its alarms again. One default Realm
 * is opened for the whole walk and closed afterwards.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Sets the reminder alarms of every stored schedule again when the process starts (alarms do not
 * survive a reboot or an update); each schedule filters itself in rescheduleForSchedule.
 */
public final class ReminderScheduler {
    private ReminderScheduler() {
    }

    public static void schedule(Context context) {
        Realm realm = Realm.getDefaultInstance();
        // The query results are live objects of this Realm, so they are only used inside the try,
        // and the finally closes the Realm even when a reschedule throws.
        try {
            RealmResults<RealmSchedule> schedules = realm.where(RealmSchedule.class).findAll();
            for (RealmSchedule schedule : schedules) {
                AlarmScheduler.rescheduleForSchedule(context, realm, schedule);
            }
        } finally {
            realm.close();
        }
    }
}
