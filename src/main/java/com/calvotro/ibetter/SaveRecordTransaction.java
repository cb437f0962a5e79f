/*
 * Chooses between three paths inside one transaction: removal when not recording, a mark added to
 * the day's target when marks are counted, and the finished record. The mark path falls through to
 * the record path only when the new mark completes the target, so one save writes at most one mark
 * and one record. Only the fields copied in the constructor are used, not the caller's schedule
 * object.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;

import com.calvotro.ibetter.models.RealmMark;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;

import java.util.Calendar;

import io.realm.Realm;

/**
 * The write of saveRecordAsync, on its own Realm. Recording a schedule that needs several marks
 * (saveAsTarget, not done) adds one mark to the day's target, and the day's finished record is
 * written once the marks reach the requirement; any other recording writes the finished record
 * at once. Not recording removes the day's record, and with saveAsTarget its target too. Every
 * change is queued for sync.
 */
public final class SaveRecordTransaction implements Realm.Transaction {
    public final String scheduleId;
    public final Calendar timeCalendar;
    public final int markRequired;
    public final boolean recorded;
    public final Context context;
    public final boolean saveAsTarget;
    public final boolean done;

    public SaveRecordTransaction(String scheduleId, Calendar timeCalendar, RealmSchedule schedule, boolean recorded, boolean remindOpen,
            Context context, boolean saveAsTarget, boolean done, boolean moodSupported, boolean ratingSupported, View root, boolean saveRemind) {
        this.scheduleId = scheduleId;
        this.timeCalendar = timeCalendar;
        // Read here, on the caller's thread, where the schedule was loaded.
        this.markRequired = schedule.getMarkRequired();
        this.recorded = recorded;
        this.context = context;
        this.saveAsTarget = saveAsTarget;
        this.done = done;
    }

    @Override
    public void execute(Realm realm) {
        if (!recorded) {
            // Removal touches only the record and, with saveAsTarget, the target; the mark path
            // never runs for it.
            RealmRecord.deleteModelByScheduleIdAndDateSyncInTrans(context, realm, scheduleId, timeCalendar);
            if (saveAsTarget) {
                RealmTarget.deleteModelByScheduleIdAndDateSyncInTrans(context, realm, scheduleId, timeCalendar);
            }
            return;
        }
        // A markRequired of 0 or 1, or done being set, goes straight to the finished record
        // without a target.
        if (saveAsTarget && !done && markRequired > 1) {
            RealmTarget target = RealmTarget.getModelByScheduleIdAndDate(realm, scheduleId, timeCalendar);
            // The first mark of a day creates the target with the requirement; later marks on that
            // day reuse it.
            if (target == null) {
                target = realm.copyToRealmOrUpdate(new RealmTarget(scheduleId, timeCalendar, markRequired));
            }
            RealmMark mark = realm.copyToRealmOrUpdate(new RealmMark(target.getUniqueID(), 1));
            target.addMark(mark);
            CloudSyncManager.enqueuePut(context, realm, mark);
            CloudSyncManager.enqueuePut(context, realm, target);
            // Example: markRequired 3 and a target holding 1 mark. This save makes 2, which is
            // below 3, so no record is written; the next save makes 3 and falls through to the
            // record.
            if (target.getMarkAmount() < markRequired) {
                return;
            }
        }
        // copyToRealmOrUpdate updates an object already stored under the same primary key instead
        // of adding a second one.
        RealmRecord record = realm.copyToRealmOrUpdate(new RealmRecord(scheduleId, timeCalendar).setUnfinished(false));
        CloudSyncManager.enqueuePut(context, realm, record);
    }
}
