/*
 * Binder callback stub that forwards a cached app instance id request to the service's measurement
 * service, or reports failure by sending null to the receiver.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class CachedAppIdCallback extends ScionService.ActivityCallbackStub
{
  public final BundleReceiver callback;
  public final ScionService service;

  public CachedAppIdCallback(ScionService appMeasurementDynamicService, BundleReceiver callback)
  {
    // the stub is an inner class of the service
    appMeasurementDynamicService.super(true);
    this.callback = callback;
    this.service = appMeasurementDynamicService;
  }

  @Override
  public final void fail()
  {
    this.callback.send(null);
  }

  @Override
  public final void fetchCachedAppInstanceId()
    throws RemoteException
  {
    ScionService appMeasurementDynamicService = this.service;
    MeasurementService misc = appMeasurementDynamicService.measurementService;
    Checks.checkNotNull(misc);
    // The result goes straight to the stored receiver; this stub sends nothing itself on success.
    misc.getCachedAppInstanceId(callback);
  }
}
