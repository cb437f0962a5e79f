/*
 * Runs inside a Realm transaction for one schedule id. Every record of that schedule is found and
 * removed first. Then, if the schedule is still found, its alarms are cancelled, its reminders are
 * deleted through AchievementSaver and the schedule itself is removed. All calls use the realm
 * given to execute, so the whole deletion commits or rolls back as one.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Deletes, inside a Realm transaction, the schedule with its records and reminders (their alarms
 * cancelled); the editor that shows the schedule closes once it is gone.
 */
public final class DeleteRecordsTransaction implements Realm.Transaction {
    public final Context context;
    public final String scheduleId;

    public DeleteRecordsTransaction(Context context, String scheduleId) {
        this.context = context;
        this.scheduleId = scheduleId;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", this.scheduleId);
        RealmResults<RealmRecord> records = query.findAll();
        // enqueueDelete runs before deleteAll, while the results still hold the objects.
        if (records.size() > 0) {
            CloudSyncManager.enqueueDelete(this.context, realm, records);
            records.deleteAllFromRealm();
        }
        // Looked up after the records are gone; a missing schedule skips alarms, reminders and its
        // own removal, though its records were still deleted above.
        RealmSchedule schedule = RealmSchedule.getLiveModelById(realm, this.scheduleId);
        if (schedule != null) {
            AlarmScheduler.cancelReminders(this.context, realm, schedule);
            AchievementSaver.deleteModelsSyncInTrans(this.context, realm, RealmReminder.getModelsByScheduleId(realm, this.scheduleId), true);
            CloudSyncManager.enqueueDelete(this.context, realm, java.util.Collections.singletonList(schedule));
            RealmObject.deleteFromRealm(schedule);
        }
    }
}
