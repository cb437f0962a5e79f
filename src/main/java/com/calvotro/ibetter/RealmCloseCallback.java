/*
 * Realm async-transaction error callback that closes the Realm it was built with, whatever the
 * error; the error itself is neither logged nor rethrown.
 */
package com.calvotro.ibetter;

import io.realm.Realm;

/**
 * Error path of an async transaction: closes the Realm the caller opened for it.
 */
public final class RealmCloseCallback implements Realm.Transaction.OnError {
    public final Realm realm;
    public final int kind;

    public RealmCloseCallback(Realm realm, int kind) {
        this.realm = realm;
        this.kind = kind;
    }

    @Override
    public final void onError(Throwable error) {
        realm.close();
    }
}
