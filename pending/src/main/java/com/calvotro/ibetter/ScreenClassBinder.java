/*
 * Callback stub that, when executed, asks the owning service's client for the current screen class
 * and passes the answer to the stored callback. When the service is unavailable, the callback gets
 * null.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ScreenClassBinder extends ScionService.ActivityCallbackStub {
    public final ScreenClassCallback callback;
    public final ScionService owner;

    public ScreenClassBinder(ScionService scionService, ScreenClassCallback screenClassCallback) {
        // ActivityCallbackStub is an inner class of ScionService, so its constructor has to be
        // qualified with the owning instance. The true flag is passed to that stub.
        scionService.super(true);
        this.owner = scionService;
        this.callback = screenClassCallback;
    }

    /**
     * Requests the current screen class from the client.
     * @throws RemoteException
     */
    @Override
    public final void execute() throws RemoteException {
        ScreenClassClient screenClassClient = this.owner.client;
        // Fails at once if the owner has no client.
        Preconditions.checkNotNull(screenClassClient);
        screenClassClient.getCurrentScreenClass(this.callback);
    }

    /**
     * Responds with a null result.
     */
    @Override
    public final void onUnavailable() {
        this.callback.respond(null);
    }
}
