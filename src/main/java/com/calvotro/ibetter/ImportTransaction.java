/*
 * Wraps AccountRepository.restoreBackup as a Realm transaction, so the restore runs on the
 * transaction's realm and all its writes belong to that single transaction.
 */
package com.calvotro.ibetter;

import android.app.Activity;

import io.realm.Realm;

/**
 * Restores a backup's JSON inside a Realm transaction; overwrite replaces the existing data.
 */
public final class ImportTransaction implements Realm.Transaction {
    public final Activity activity;
    public final String json;
    /**
     * Passed through unchanged to restoreBackup.
     */
    public final boolean overwrite;

    public ImportTransaction(Activity activity, String json, boolean overwrite) {
        this.activity = activity;
        this.json = json;
        this.overwrite = overwrite;
    }

    @Override
    public void execute(Realm realm) {
        AccountRepository.restoreBackup(activity, realm, json, overwrite);
    }
}
