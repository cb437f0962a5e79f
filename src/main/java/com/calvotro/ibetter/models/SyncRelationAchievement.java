/*
 * Gson payload implementing CSBaseSyncRelationship that carries two id lists, schedule ids under
 * JSON key "1" and prize ids under key "2"; setScheduleId returns this for chaining while
 * setPrizeId returns nothing.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationAchievement implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> scheduleId;

    @SerializedName("2")
    @Expose
    private List<String> prizeId;

    public List<String> getPrizeId() {
        return prizeId;
    }

    public List<String> getScheduleId() {
        return scheduleId;
    }

    public void setPrizeId(List<String> prizeId) {
        this.prizeId = prizeId;
    }

    public SyncRelationAchievement setScheduleId(List<String> scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public SyncRelationAchievement() {
    }

    /**
     * Stores both list references as given, without copying; either may be null.
     */
    public SyncRelationAchievement(List<String> scheduleId, List<String> prizeId) {
        this.scheduleId = scheduleId;
        this.prizeId = prizeId;
    }
}
