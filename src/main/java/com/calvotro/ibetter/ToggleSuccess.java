/*
 * Success callback for an async Realm transaction: it broadcasts a refresh and releases the
 * caller's realm.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.messages.MessageRefresh;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Told when an async write was saved (a schedule's pause/resume, its records' reset, a backup
 * applied): lets the lists refresh and closes the realm the caller opened for it.
 */
public final class ToggleSuccess implements Realm.Transaction.OnSuccess {
    public final Context context;
    public final Realm realm;

    public ToggleSuccess(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    @Override
    public final void onSuccess() {
        // Posts a new MessageRefresh on the default EventBus after every successful write.
        EventBus.getDefault().post(new MessageRefresh());
        // The realm belongs to the caller that started the transaction, and this callback is where
        // it gets closed.
        this.realm.close();
    }
}
