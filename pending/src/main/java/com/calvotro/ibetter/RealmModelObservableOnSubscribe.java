/*
 * Subscription source that RealmRxHelper.observeRealmModel hands to Observable.create, keeping
 * only the model.
 */
package com.calvotro.ibetter;

import io.reactivex.ObservableOnSubscribe;

public final class RealmModelObservableOnSubscribe implements ObservableOnSubscribe {
    public final BaseSyncRecord model;

    public RealmModelObservableOnSubscribe(BaseSyncRecord baseSyncRecord) {
        this.model = baseSyncRecord;
    }
}
