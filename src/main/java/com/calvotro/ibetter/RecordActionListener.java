/*
 * Commits the record popup in one synchronous Realm transaction, then dismisses the popup and
 * calls the listener, so the listener runs after the write has committed. The day's record is
 * either the one passed in (when isDone) or one rebuilt from the allow or forbid selection for the
 * schedule and date. The mood, mood word and rating from the three views then go onto it, and it
 * is queued with CloudSyncManager.enqueuePut.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.ui.views.MoodTextView;
import com.calvotro.ibetter.ui.views.MoodView;
import com.calvotro.ibetter.ui.views.RatingBarView;

import java.util.GregorianCalendar;

import io.realm.Realm;

/**
 * The record popup's commit. Unless the day is done by marks, the selected choice sets the day's
 * record: finish (forbid) a finished record, not finished (allow) an unfinished one, neither
 * removes it. The mood, mood word and rating then go on the day's record, which is queued for
 * sync; the popup closes and the listener is told.
 */
public final class RecordActionListener implements View.OnClickListener {
    public final MoodTextView moodTextView;
    public final MoodView moodView;
    public final boolean isDone;
    public final TextView allowView;
    public final TextView forbidView;
    public final RatingBarView ratingBarView;
    public final RealmBaseRecord record;
    public final int year;
    public final int month;
    public final int day;
    public final String scheduleId;
    public final int markRequired;
    public final Realm realm;
    public final Context context;
    public final View parent;
    public final OnEditFinishListener listener;
    public final PopupWindow popupWindow;

    public RecordActionListener(MoodTextView moodTextView, MoodView moodView, boolean isDone, TextView allowView, TextView forbidView,
            RatingBarView ratingBarView, RealmBaseRecord record, int year, int month, int day, String scheduleId, int markRequired,
            Realm realm, Context context, View parent, OnEditFinishListener listener, PopupWindow popupWindow) {
        this.moodTextView = moodTextView;
        this.moodView = moodView;
        this.isDone = isDone;
        this.allowView = allowView;
        this.forbidView = forbidView;
        this.ratingBarView = ratingBarView;
        this.record = record;
        this.year = year;
        this.month = month;
        this.day = day;
        this.scheduleId = scheduleId;
        this.markRequired = markRequired;
        this.realm = realm;
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // executeTransaction runs the block on this thread and commits before it returns; an
        // exception inside cancels the whole write.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // When isDone is true the passed record is used as it is, and if it is null
                // nothing is written.
                RealmBaseRecord dayRecord = record;
                if (!isDone) {
                    // month is Calendar's zero-based month, so 0 means January.
                    GregorianCalendar date = new GregorianCalendar(year, month, day);
                    if (forbidView.isSelected() || allowView.isSelected()) {
                        // With allow selected the record is marked unfinished, with forbid
                        // finished, and if both are selected allow decides; copyToRealmOrUpdate
                        // writes it over a stored object with the same primary key and returns the
                        // managed copy that the setters below change.
                        RealmRecord newRecord = new RealmRecord(scheduleId, date).setUnfinished(allowView.isSelected());
                        dayRecord = r.copyToRealmOrUpdate(newRecord);
                    } else {
                        // With neither choice the day's record is removed, and the null skips the
                        // mood and rating step.
                        RealmRecord.deleteModelByScheduleIdAndDateSyncInTrans(context, r, scheduleId, date);
                        dayRecord = null;
                    }
                }
                if (dayRecord != null) {
                    dayRecord.setMoodType(moodView.getMoodType());
                    dayRecord.setMoodWord(moodTextView.getMoodWord());
                    dayRecord.setRating(ratingBarView.getRating());
                    // The managed record is queued for sync inside the same transaction.
                    CloudSyncManager.enqueuePut(context, r, (io.realm.RealmModel) dayRecord);
                }
            }
        });
        popupWindow.dismiss();
        if (listener != null) {
            listener.onEditFished();
        }
    }
}
