/*
 * Realm transaction that deletes every RealmRecord whose uniqueID equals the given id, and can
 * first queue those records for cloud deletion. Everything runs on the Realm passed to the
 * transaction, so the query, the queueing and the delete commit or roll back together.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public final class DeleteModelTransaction implements Realm.Transaction {
    public final String uniqueId;
    public final boolean deleteLinked;
    public final Context context;
    public DeleteModelTransaction(Context context, String uniqueId, boolean deleteLinked) {
        this.uniqueId = uniqueId;
        this.deleteLinked = deleteLinked;
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", this.uniqueId);
        RealmResults<RealmRecord> records = query.findAll();
        // If nothing matches, nothing is queued or deleted, so an unknown id is a no-op.
        if (records.size()>0) {
            if(this.deleteLinked){
                // Queueing must come before deleteAllFromRealm, because the records are no longer
                // valid once deleted.
                CloudSyncManager.enqueueDelete(this.context, realm, records);
            }
            records.deleteAllFromRealm();
        }
    }
}
