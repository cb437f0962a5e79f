package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;
import com.calvotro.clover_cloud.models.CSSyncCommitModel;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable whose work is chosen by kind; target, payload and extra are cast to different types per
 * kind, so a caller must pass the combination that kind expects. The libraries' tasks that were
 * merged in here wait in pending MeasurementDispatchRunnable.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which of the tasks below this runnable performs.
    public final int kind;
    public Object target;
    public Object payload;
    public Object extra;

    public DispatchRunnable(Object target, Object payload, Object extra, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 1 stores each commit in the local realm, then pushes only when sync is enabled
            // for the context; the realm is closed after the push attempt.
            case 1:
                CloudSyncBase cloudSyncBase = (CloudSyncBase) target;
                ArrayList<CSSyncCommitModel> arrayList = (ArrayList<CSSyncCommitModel>) payload;
                Context context = (Context) extra;
                Realm realm = cloudSyncBase.getRealmHolder().getRealm();
                Gson syncGson = cloudSyncBase.getSyncGson();
                // Each commit is saved as its id, model id and full JSON, so the serialized form
                // must round-trip through the same sync Gson.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    CSSyncCommitModel cSSyncCommitModel = (CSSyncCommitModel) it.next();
                    String commit_id = cSSyncCommitModel.getCommit_id();
                    String model_id = cSSyncCommitModel.getModel_id();
                    String json = syncGson.toJson(cSSyncCommitModel);
                    CSRealmSyncCommitWrapperModel.saveSync(realm, new CSRealmSyncCommitWrapperModel(commit_id, model_id, json));
                }
                if (cloudSyncBase.isSyncEnabled(context)) {
                    cloudSyncBase.pushCommits(context, "merge", false, false);
                }
                // Close is not in a finally block, so an exception while saving or pushing leaves
                // this realm open.
                realm.close();
                break;
        }
    }
}
