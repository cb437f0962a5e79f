package com.calvotro.ibetter;

import android.content.Context;

import com.calvotro.ibetter.models.messages.MessageRefresh;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Told when a schedule's pause/resume was saved: lets the lists refresh and closes the realm the
 * toggle opened.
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
        EventBus.getDefault().post(new MessageRefresh());
        this.realm.close();
    }
}
