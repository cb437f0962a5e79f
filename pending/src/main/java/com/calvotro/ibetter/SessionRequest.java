/*
 * Request bound to a SessionHost that passes each event to the host's event listener, and on
 * success sends SUCCESS to the same listener.
 */
package com.calvotro.ibetter;

import android.os.Bundle;

public final class SessionRequest extends BaseRequest {
    public final SessionHost owner;

    public SessionRequest(SessionHost sessionHost, int i, Bundle bundle) {
        // The host goes to the base request and is also kept here so the listener can be reached.
        super(sessionHost, i, bundle);
        this.owner = sessionHost;
    }

    @Override
    public final void handleEvent(SessionEvent sessionEvent) {
        SessionHost sessionHost = this.owner;
        sessionHost.eventListener.onEvent(sessionEvent);
        System.currentTimeMillis();
    }

    @Override
    public final boolean handleSuccess() {
        this.owner.eventListener.onEvent(SessionEvent.SUCCESS);
        return true;
    }
}
