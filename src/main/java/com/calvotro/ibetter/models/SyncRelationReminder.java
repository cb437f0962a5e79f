/*
 * Gson payload implementing CSBaseSyncRelationship with one list of schedule ids under JSON key
 * "1"; the setter returns this for chaining, and the list reference is kept exactly as passed in.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationReminder implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> scheduleId;

    public List<String> getScheduleId() {
        return scheduleId;
    }

    public SyncRelationReminder setScheduleId(List<String> scheduleId)
    {
        this.scheduleId = scheduleId;
        return this;
    }

    public SyncRelationReminder() {
    }

    public SyncRelationReminder(List<String> scheduleId)
    {
        this.scheduleId = scheduleId;
    }
}
