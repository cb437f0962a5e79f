/*
 * Gson payload implementing CSBaseSyncRelationship that groups related ids into five lists under
 * numeric JSON keys: achievements "1", records "2", reminders "3", targets "4" and prizes "5".
 * Each setter returns this, so all five can be set in one chained expression. With no constructor
 * declared, a new instance starts with all five lists null, and each list reference is stored as
 * given without copying.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationSchedule implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> achievements;

    @SerializedName("2")
    @Expose
    private List<String> records;

    @SerializedName("3")
    @Expose
    private List<String> reminders;

    @SerializedName("4")
    @Expose
    private List<String> targets;

    @SerializedName("5")
    @Expose
    private List<String> prizes;

    public List<String> getAchievements() {
        return achievements;
    }

    public List<String> getPrizes() {
        return prizes;
    }

    public List<String> getRecords() {
        return records;
    }

    public List<String> getReminders() {
        return reminders;
    }

    public List<String> getTargets() {
        return targets;
    }

    public SyncRelationSchedule setAchievements(List<String> achievements) {
        this.achievements = achievements;
        return this;
    }

    public SyncRelationSchedule setPrizes(List<String> prizes) {
        this.prizes = prizes;
        return this;
    }

    public SyncRelationSchedule setRecords(List<String> records) {
        this.records = records;
        return this;
    }

    public SyncRelationSchedule setReminders(List<String> reminders) {
        this.reminders = reminders;
        return this;
    }

    public SyncRelationSchedule setTargets(List<String> targets) {
        this.targets = targets;
        return this;
    }
}
