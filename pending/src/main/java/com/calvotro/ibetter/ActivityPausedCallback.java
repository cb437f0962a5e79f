/*
 * Forwards an activity-pause notification to the measurement service, packing the held activity
 * into a parcel together with the timestamp the base stub holds.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityPausedCallback extends MeasurementSdk.ActivityCallbackStub {
    public final MeasurementSdk.ActivityCallbackOwner owner;
    public final Activity activity;

    public ActivityPausedCallback(MeasurementSdk.ActivityCallbackOwner owner, Activity activity) {
        // The superclass is an inner class of the SDK, so it is constructed through the owner's
        // SDK instance as its enclosing object.
        owner.sdk.super(true);
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void notifyActivityPaused() throws RemoteException {
        MeasurementService service = owner.sdk.service;
        Checks.checkNotNull(service);
        service.onActivityPausedByScionActivityInfo(ActivityInfoParcel.fromActivity(activity), timestamp);
    }
}
