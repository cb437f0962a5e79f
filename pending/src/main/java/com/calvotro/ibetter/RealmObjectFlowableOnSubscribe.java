/*
 * Subscription source used by observeRealmObjectFlowable, holding the SyncedRealm it was created
 * with.
 */
package com.calvotro.ibetter;

import io.reactivex.FlowableOnSubscribe;

public final class RealmObjectFlowableOnSubscribe implements FlowableOnSubscribe<DynamicRecord> {
    public final SyncedRealm realm;

    public RealmObjectFlowableOnSubscribe(SyncedRealm syncedRealm) {
        this.realm = syncedRealm;
    }
}
