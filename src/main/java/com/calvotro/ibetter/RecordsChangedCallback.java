package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.messages.MessageRefresh;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

/**
 * Success path of an async write that changed records (a schedule's records reset, a backup
 * applied): the screens are told to reload, and the Realm the caller opened for it is closed.
 */
public final class RecordsChangedCallback implements Realm.Transaction.OnSuccess {
    public final Context context;
    public final Realm realm;

    public RecordsChangedCallback(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    @Override
    public final void onSuccess() {
        EventBus.getDefault().post(new MessageRefresh());
        if (!realm.isClosed()) {
            realm.close();
        }
    }
}
