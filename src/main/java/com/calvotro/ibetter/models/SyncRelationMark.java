/*
 * Gson payload implementing CSBaseSyncRelationship that carries a list of target ids under JSON
 * key "1"; the setter returns this for chaining, and the list is stored as given, possibly null.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncRelationMark implements CSBaseSyncRelationship
{
    @SerializedName("1")
    @Expose
    private List<String> targetId;

    public List<String> getTargetId() {
        return targetId;
    }

    public SyncRelationMark setTargetId(List<String> targetId) {
        this.targetId = targetId;
        return this;
    }

    public SyncRelationMark() {
    }

    public SyncRelationMark(List<String> targetId) {
        this.targetId = targetId;
    }
}
