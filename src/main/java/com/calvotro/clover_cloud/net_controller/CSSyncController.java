/*
 * Builds sync request models and starts asynchronous sync calls on a SyncApi. The three factory
 * methods return newly created commit, data and push models. getUserState and pushSyncData build
 * header maps and enqueue a request whose reply, a CSSyncResponseModel, reaches the given callback
 * later.
 */
package com.calvotro.clover_cloud.net_controller;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.clover_cloud.models.CSBaseSyncRelationship;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.calvotro.clover_cloud.models.CSSyncDataModel;
import com.calvotro.clover_cloud.models.CSSyncPushModel;
import com.calvotro.clover_cloud.models.CSSyncResponseModel;
import okhttp3.RequestBody;
import com.calvotro.ibetter.ResponseCallback;
import com.calvotro.ibetter.SyncApi;

import java.util.HashMap;
import java.util.Map;

public class CSSyncController {
    /**
     * Returns a new CSSyncCommitModel without setting any field on it.
     */
    public static CSSyncCommitModel createCommitModel(String schema) {
        final CSSyncCommitModel commitModel = new CSSyncCommitModel();
        return commitModel;
    }

    /**
     * Sets only the attribute and the relationship on a new data model.
     */
    public static CSSyncDataModel createDataModel(
            CSBaseSyncAttribute attribute,
            CSBaseSyncRelationship relationship,
            String teamCode, int currentTimeStamp) {
        CSSyncDataModel dataModel = new CSSyncDataModel();
        dataModel.setAttribute(attribute);
        dataModel.setRelationship(relationship);
        return dataModel;
    }

    public static CSSyncPushModel getPushModel(String newMigrationPolicy) {
        final CSSyncPushModel syncPushModel = new CSSyncPushModel();
        syncPushModel.setMigration_policy(newMigrationPolicy);
        return syncPushModel;
    }

    public static void getUserState(SyncApi netService, ResponseCallback<CSSyncResponseModel> callback, boolean needLog, Map<String, String> instanceHeaders, Map<String, String> headers) {
        // Copies instanceHeaders into a new map, so the caller's map is never passed on and a null
        // one becomes empty.
        Map<String, String> sync_headers = new HashMap<>();
        if (instanceHeaders != null) {
            sync_headers.putAll(instanceHeaders);
        }
        headers = headers == null ? new HashMap<>() : headers;
        HashMap<String, String> ic_post_headers = new HashMap<>();
        // Only IC-Post-Z is added here; IC-Post-At is never sent on this call.
        if (needLog)
            ic_post_headers.put("IC-Post-Z", "1");
        netService.fetchUserStatus(sync_headers, ic_post_headers, headers).enqueue(callback);
    }

    public static void pushSyncData(SyncApi netService, ResponseCallback<CSSyncResponseModel> callback, RequestBody payload, String postAt, boolean needLog, Map<String, String> headers) {
        // A null payload returns before any request is made, so the callback is never invoked and
        // the caller gets no reply at all.
        if (payload == null) {
            return;
        }

        // Makes sure IC-Post-At carries an empty string rather than null when needLog is true.
        if (postAt == null) {
            postAt = "";
        }
        HashMap<String, String> ic_post_headers = new HashMap<>();
        // With needLog true and postAt "123", the map becomes {IC-Post-At=123, IC-Post-Z=1}; with
        // needLog false it stays empty.
        if (needLog) {
            ic_post_headers.put("IC-Post-At", postAt);
            ic_post_headers.put("IC-Post-Z", "1");
        }
        headers = headers == null ? new HashMap<>() : headers;
        netService.fetchCommits(payload, ic_post_headers, headers).enqueue(callback);

    }
}
