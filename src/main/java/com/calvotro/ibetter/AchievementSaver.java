/*
 * Static helpers that change several Realm models at once and queue the change for the cloud sync
 * in the same step.
 */
package com.calvotro.ibetter;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and deletes lists of synced models, queueing the change for cloud sync as the models'
 * own single-object routines do.
 */
public final class AchievementSaver {

    private AchievementSaver() {
    }

    /** Stores the models (new or changed) in one transaction and queues them as PUT commits. */
    public static <T extends RealmModel> void save(Context context, Realm realm, final List<T> models) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                // Copying and queueing inside one transaction means both are committed together,
                // or neither is.
                r.copyToRealmOrUpdate(models);
                CloudSyncManager.SingletonHolder.INSTANCE.queueModelSync(context, r, models, "PUT");
            }
        });
    }

    /**
     * Inside an open write transaction: queues the models for cloud deletion when asked, while
     * they can still be read, then removes them.
     */
    public static <T extends RealmModel> void deleteModelsSyncInTrans(Context context, Realm realm, List<T> models, boolean isNeedSync) {
        // A null or empty list returns at once, before any sync queueing.
        if (models == null || models.isEmpty()) return;
        if (isNeedSync) {
            CloudSyncManager.enqueueDelete(context, realm, models);
        }
        // Iterates over a copy, so removing the models cannot change the list being walked.
        for (T model : new ArrayList<>(models)) {
            RealmObject.deleteFromRealm(model);
        }
    }
}
