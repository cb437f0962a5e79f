/*
 * Stateless subscription source passed to Observable.create by observeRealmObject.
 */
package com.calvotro.ibetter;

import io.reactivex.ObservableOnSubscribe;

public final class RealmObjectObservableOnSubscribe implements ObservableOnSubscribe<ChangeWrapper<DynamicRecord>> {
}
