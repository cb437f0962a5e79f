/*
 * Runs inside a Realm write transaction and acts on id; only id 3 does any work, passing model and
 * the transaction's realm to RealmRecord.runDeleteModelSync.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.RealmRecord;

import io.realm.Realm;

/**
 * A write transaction of the record models, picked by its id: 3 deletes the given record (and
 * queues the deletion for sync).
 */
public final class ImageCallback implements Realm.Transaction {
    private final Object model;
    private final int id;
    private final Context context;

    public ImageCallback(Object model, int id, Context context) {
        this.model = model;
        this.id = id;
        this.context = context;
    }

    @Override
    public void execute(Realm realm) {
        if (id == 3) {
            // When id is 3, model must be a RealmRecord, or the cast throws ClassCastException;
            // any other id leaves the realm untouched.
            RealmRecord.runDeleteModelSync((RealmRecord) model, context, realm);
        }
    }
}
