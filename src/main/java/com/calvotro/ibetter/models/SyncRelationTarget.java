/*
 * Gson payload implementing CSBaseSyncRelationship that carries schedule ids under JSON key "1";
 * the setter returns this for chaining, and the empty constructor leaves the list null until set.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationTarget implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> scheduleId;

    public List<String> getScheduleId() {
        return scheduleId;
    }

    public SyncRelationTarget setScheduleId(List<String> scheduleId)
    {
        this.scheduleId = scheduleId;
        return this;
    }

    public SyncRelationTarget() {
    }

    public SyncRelationTarget(List<String> scheduleId)
    {
        this.scheduleId = scheduleId;
    }
}
