/*
 * Subscription source for the Flowable built in RealmRxHelper.observeRealmModelFlowable, holding
 * the realm handle and model passed there.
 */
package com.calvotro.ibetter;

import io.reactivex.FlowableOnSubscribe;

public final class RealmModelFlowableOnSubscribe implements FlowableOnSubscribe {
    public final io.realm.c realm;
    public final BaseSyncRecord model;

    public RealmModelFlowableOnSubscribe(io.realm.c cVar, BaseSyncRecord baseSyncRecord) {
        this.realm = cVar;
        this.model = baseSyncRecord;
    }
}
