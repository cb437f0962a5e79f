/*
 * Does the follow-up work of a record save once Realm reports the write committed. The flags, day,
 * context and root are captured at construction, since this runs after the transaction. Refreshing
 * the screens and all widget kinds always happens. The achievement check and the mood screen only
 * happen for a recording, not for a removal.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import io.realm.Realm;

/**
 * Runs on the caller's thread after saveRecordAsync's write: the screens and the placed widgets are
 * told to refresh, a day recorded from a screen runs the new-record achievement check (type 1) for
 * that day, and when a day was recorded from a screen (root set) on a schedule with mood or rating,
 * the mood screen opens for the day's finished record.
 */
public final class SaveRecordCallback implements Realm.Transaction.OnSuccess {
    public final boolean recorded;
    public final boolean moodSupported;
    public final boolean ratingSupported;
    public final Calendar timeCalendar;
    public final Context context;
    public final View root;
    public final String scheduleId;

    public SaveRecordCallback(boolean recorded, boolean done, boolean moodSupported, boolean ratingSupported, Calendar timeCalendar,
            Context context, View root, String scheduleId) {
        this.recorded = recorded;
        this.moodSupported = moodSupported;
        this.ratingSupported = ratingSupported;
        this.timeCalendar = timeCalendar;
        this.context = context;
        this.root = root;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new MessageRefresh());
        SingleWidgetProvider.SingleWidgetRenderer.INSTANCE.updateAllWidgets(context);
        WidgetProvider.WidgetHelper.INSTANCE.notifyListDataChanged(context);
        ReportWidgetProvider.WidgetRenderer.INSTANCE.refreshAllWidgets(context);
        // The achievement check needs an Activity, so a save started from any other kind of
        // context skips it.
        if (recorded && context instanceof Activity) {
            BaseAchievement.checkAchievementsWithEntry((Activity) context, root, scheduleId, timeCalendar.getTimeInMillis(), 1);
        }
        if (recorded && root != null && (moodSupported || ratingSupported)) {
            // A separate default Realm is opened here to read the just-committed schedule and
            // record. It is closed after the launcher has run.
            Realm realm = Realm.getDefaultInstance();
            RealmSchedule schedule = RealmSchedule.getModelById(realm, scheduleId);
            RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, timeCalendar);
            // The record is absent when the save only added a mark that has not yet reached the
            // requirement (see SaveRecordTransaction), so the mood screen opens only on the mark
            // that finishes the day. A schedule deleted in the meantime also stops it.
            if (schedule != null && record != null) {
                new MoodActivityLauncher(root, false, context, schedule, record).run();
            }
            realm.close();
        }
    }
}
