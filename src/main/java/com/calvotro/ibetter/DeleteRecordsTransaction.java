package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Deletes, inside a Realm transaction, every RealmRecord of the schedule (the schedule's reset).
 */
public final class DeleteRecordsTransaction implements Realm.Transaction {
    public final Context context;
    public final String scheduleId;

    public DeleteRecordsTransaction(Context context, String scheduleId) {
        this.context = context;
        this.scheduleId = scheduleId;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", this.scheduleId);
        RealmResults<RealmRecord> records = query.findAll();
        // enqueueDelete runs before deleteAll, while the results still hold the objects.
        if (records.size() > 0) {
            CloudSyncManager.enqueueDelete(this.context, realm, records);
            records.deleteAllFromRealm();
        }
    }
}
