/*
 * Realm transaction body that pauses or resumes one schedule.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

/**
 * Pauses or resumes the schedule with uniqueID scheduleId inside a Realm transaction, queues the
 * change for sync and cancels or sets its reminder alarms to match.
 */
public final class ToggleTransaction implements Realm.Transaction {
    public final Context context;
    public final String scheduleId;
    public final boolean disabled;

    public ToggleTransaction(Context context, String scheduleId, boolean disabled) {
        this.context = context;
        this.scheduleId = scheduleId;
        this.disabled = disabled;
    }

    @Override
    public final void execute(Realm realm) {
        // Looks up a managed object, so the changes below are written by the surrounding
        // transaction.
        RealmSchedule schedule = RealmSchedule.getLiveModelById(realm, this.scheduleId);
        if (schedule == null) {
            // An unknown id leaves the transaction with no changes.
            return;
        }
        // cancelReminders skips disabled schedules, so alarms are cancelled before the flag is set.
        if (this.disabled) {
            AlarmScheduler.cancelReminders(this.context, realm, schedule);
        }
        schedule.setDisabled(this.disabled);
        // Queued after setDisabled, so the sync change is built from the schedule with its new
        // flag.
        CloudSyncManager.enqueuePut(this.context, realm, schedule);
        if (!this.disabled) {
            // Runs after the flag has been cleared, so the schedule is already enabled when its
            // alarms are set.
            AlarmScheduler.rescheduleForSchedule(this.context, realm, schedule);
        }
    }
}
