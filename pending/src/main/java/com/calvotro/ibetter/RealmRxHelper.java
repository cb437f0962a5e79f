package com.calvotro.ibetter;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.IdentityHashMap;

public final class RealmRxHelper {
    /**
     * LATEST keeps only the newest undelivered item when a subscriber falls behind, dropping older
     * ones.
     */
    public static final BackpressureStrategy backpressureStrategy = BackpressureStrategy.LATEST;

    public static final class IdentityMapHolder<K> {
        public IdentityMapHolder() {
            new IdentityHashMap();
        }
    }

    /**
     * Must be called on a thread with a prepared Looper; a plain worker thread without one gets
     * IllegalStateException "No looper found".
     */
    public static Scheduler getLooperScheduler() {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            return AndroidSchedulers.from(myLooper);
        }
        throw new IllegalStateException("No looper found");
    }

    public final <E extends BaseSyncRecord> Observable<ChangeWrapper<E>> observeRealmModel(io.realm.c cVar, E baseSyncRecord) {
        if (cVar.I()) {
            // The record is wrapped in a ChangeWrapper and emitted once, so no looper is needed on
            // this path.
            return Observable.just(new ChangeWrapper<>(baseSyncRecord));
        }
        Scheduler looperScheduler = getLooperScheduler();
        Observable create = Observable.create(new RealmModelObservableOnSubscribe(baseSyncRecord));
        // Subscribe and unsubscribe both run on the same looper scheduler, so setup and teardown
        // happen on the thread that called this method.
        return create.subscribeOn(looperScheduler).unsubscribeOn(looperScheduler);
    }

    public final Observable<ChangeWrapper<DynamicRecord>> observeRealmObject(SyncedRealm syncedRealm, DynamicRecord dynamicRecord) {
        if (syncedRealm.isFrozen()) {
            return Observable.just(new ChangeWrapper<>(dynamicRecord));
        }
        Scheduler looperScheduler = getLooperScheduler();
        Observable create = Observable.create(new RealmObjectObservableOnSubscribe());
        return create.subscribeOn(looperScheduler).unsubscribeOn(looperScheduler);
    }

    public final <E extends BaseSyncRecord> Flowable<E> observeRealmModelFlowable(io.realm.c cVar, E baseSyncRecord) {
        if (cVar.I()) {
            return Flowable.just(baseSyncRecord);
        }
        Scheduler looperScheduler = getLooperScheduler();
        // The realm handle goes into the source as well as the record, unlike the Observable
        // variant.
        Flowable create = Flowable.create(new RealmModelFlowableOnSubscribe(cVar, baseSyncRecord), backpressureStrategy);
        return create.subscribeOn(looperScheduler).unsubscribeOn(looperScheduler);
    }

    public final Flowable<DynamicRecord> observeRealmObjectFlowable(SyncedRealm syncedRealm, DynamicRecord dynamicRecord) {
        if (syncedRealm.isFrozen()) {
            return Flowable.just(dynamicRecord);
        }
        Scheduler looperScheduler = getLooperScheduler();
        Flowable create = Flowable.create(new RealmObjectFlowableOnSubscribe(syncedRealm), backpressureStrategy);
        return create.subscribeOn(looperScheduler).unsubscribeOn(looperScheduler);
    }

    /**
     * All instances compare equal and share hash 37, since the class has no instance fields.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof RealmRxHelper;
    }

    @Override
    public final int hashCode() {
        return 37;
    }
}
