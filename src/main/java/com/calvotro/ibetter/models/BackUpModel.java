/*
 * Extends the base backup model with four lists: achievements, records, reminders and schedules.
 * Each setter stores the given list reference and returns this, so a backup can be assembled in
 * one chained expression. Each getter returns that same reference, which is null until its setter
 * runs.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_app.models.CSBaseBackUpModel;

import java.util.List;

public class BackUpModel extends CSBaseBackUpModel {

    private List<RealmAchievement> mAchievements;
    private List<RealmRecord> mRecords;
    private List<RealmReminder> mReminders;
    private List<RealmSchedule> mSchedules;

    /**
     * Only the applet id and cloud id go to the base class, and all four lists start null.
     */
    public BackUpModel(long appletId, int cloudId) {
        super(appletId, cloudId);
    }

    public List<RealmAchievement> getAchievements() {
        return mAchievements;
    }

    public List<RealmRecord> getRecords() {
        return mRecords;
    }

    public List<RealmReminder> getReminders() {
        return mReminders;
    }

    public List<RealmSchedule> getSchedules() {
        return mSchedules;
    }

    public BackUpModel setAchievements(List<RealmAchievement> achievements) {
        mAchievements = achievements;
        return this;
    }

    public BackUpModel setRecords(List<RealmRecord> records) {
        mRecords = records;
        return this;
    }

    public BackUpModel setReminders(List<RealmReminder> reminders) {
        mReminders = reminders;
        return this;
    }

    public BackUpModel setSchedules(List<RealmSchedule> schedules) {
        mSchedules = schedules;
        return this;
    }
}
