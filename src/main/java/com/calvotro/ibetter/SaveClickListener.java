/*
 * Saves the editor's schedule in a fixed order. First the stored copy's alarms are cancelled and
 * the stored reminders the edit no longer holds are collected. Then one transaction deletes those,
 * writes the schedule and its reminders, and queues the schedule for sync. The alarms are armed
 * from the edited schedule only after that commit, and the refresh message, the result and finish
 * follow.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;

import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.EditActivity;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The editor's done action in creation and help modes: stores the schedule with its reminders,
 * arms their alarms, tells the other screens to reload and closes the editor. The action view is
 * the adapter's save button, which stays disabled while the name is empty.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final EditActivity activity;
    public final View actionView;

    public SaveClickListener(EditActivity activity, View actionView) {
        this.activity = activity;
        this.actionView = actionView;
    }

    @Override
    public final void onClick(View v) {
        final RealmSchedule schedule = activity.getAdapter().schedule;
        final Realm realm = activity.getRealm();
        // Disabled first so that a second tap while saving does not run the save again.
        actionView.setEnabled(false);
        // The stored reminders' alarms are cancelled, and the stored reminders that the edit
        // dropped (removed, or given another time and so another id) are deleted.
        AlarmScheduler.cancelReminders(activity, realm, RealmSchedule.getLiveModelById(realm, schedule.getUniqueID()));
        // Example: stored ids a, b, c and edited ids b, d leave dropped as a, c. Removing an id
        // that was never stored, here d, does nothing; d is written by the transaction.
        final ArrayList<String> dropped = new ArrayList<>();
        for (RealmReminder stored : RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID())) {
            dropped.add(stored.getUniqueID());
        }
        if (schedule.getReminders() != null) {
            for (RealmReminder reminder : schedule.getReminders()) {
                dropped.remove(reminder.getUniqueID());
            }
        }
        // executeTransaction runs synchronously on this thread, so the reschedule below works on
        // committed data. The deletes, the writes and the sync entry commit together or not at
        // all.
        realm.executeTransaction(r -> {
            new DeleteRemindersTransaction(activity, dropped).execute(r);
            RealmSchedule saved = r.copyToRealmOrUpdate(schedule);
            if (schedule.getReminders() != null) {
                for (RealmReminder reminder : schedule.getReminders()) {
                    r.insertOrUpdate(reminder);
                }
            }
            CloudSyncManager.enqueuePut(activity, r, saved);
        });
        // Alarms are armed from the edited schedule, so they follow the reminders just written
        // rather than the dropped ones.
        AlarmScheduler.rescheduleForSchedule(activity, realm, schedule);
        EventBus.getDefault().post(new MessageRefresh());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
