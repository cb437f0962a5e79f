/*
 * Gson payload implementing CSBaseSyncRelationship with two id lists: achievement ids under key
 * "1" and schedule ids under key "2". Both setters return this for chaining, and the two-argument
 * constructor stores the given list references directly, while the empty one leaves both null.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationPrize implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> achievementId;

    @SerializedName("2")
    @Expose
    private List<String> schedules;

    public List<String> getAchievementId() {
        return achievementId;
    }

    public SyncRelationPrize setAchievementId(List<String> achievementId) {
        this.achievementId = achievementId;
        return this;
    }

    public List<String> getSchedules() {
        return schedules;
    }

    public SyncRelationPrize setSchedules(List<String> schedules) {
        this.schedules = schedules;
        return this;
    }

    public SyncRelationPrize() {
    }

    public SyncRelationPrize(List<String> achievementId, List<String> schedules) {
        this.achievementId = achievementId;
        this.schedules = schedules;
    }
}
