/*
 * Runs one deferred task chosen by kind and reads all of its inputs from the untyped slots target,
 * payload and extra, casting them afresh on each run. Kind 0 passes two views and a value read
 * from the AlertController to AlertController.b. Kind 2 may rename a measurement event, may pass
 * it through a package's EES runtime, and then feeds the result and any runtime-created events to
 * processEvent. Kind 3 pushes an upload status to the bound service, and every other kind fetches
 * the app instance id for a callback. run returns nothing, so each task's effects leave only
 * through processEvent, the remote service, prefs, logs or the callback.
 */
package com.calvotro.ibetter;

import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The AppCompat and measurement libraries' tasks that were merged into DispatchRunnable (alert
 * button panel, measurement events, upload status, app instance id); nothing in the app starts
 * them. target, payload and extra are cast to different types per kind, so a caller must pass the
 * combination that kind expects.
 */
public final class MeasurementDispatchRunnable implements Runnable {
    // Selects which of the tasks below this runnable performs.
    public final int kind;
    /**
     * The three slots are public and not final, and run reads them each time it is called, so
     * reassigning them between runs changes what the next run acts on.
     */
    public Object target;
    public Object payload;
    public Object extra;

    /**
     * kind comes last in the argument list and stays fixed for the object's life because its field
     * is final.
     */
    public MeasurementDispatchRunnable(Object target, Object payload, Object extra, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The no-argument form fixes kind to 3 and leaves all three slots null, so run would fail on
     * the first cast unless the fields are set before it runs.
     */
    public MeasurementDispatchRunnable() {
        super();
        kind = 3;
    }

    @Override
    public final void run() {
        // No case matches kind 1, so it runs the default app instance id task, as does any value
        // other than 0, 2 and 3.
        switch (kind) {
            // Kind 0 expects an AlertController as target and two Views as payload and extra.
            case 0:
                // Java evaluates the arguments left to right, so a target of the wrong type throws
                // ClassCastException before payload or extra are cast.
                AlertController.b(((AlertController) target).f, (View) payload, (View) extra);
                break;
            // Kind 2 routes a measurement event through an EES runtime when one is configured and
            // loaded for the package, otherwise straight to processEvent.
            case 2:
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) target;
                // event is a local that the filter below may replace, so all later steps read from
                // event rather than from payload.
                EventParcel event = (EventParcel) payload;
                // A "_cmp" event whose "_cis" source is one of the two referrer values is renamed
                // "_cmpx", keeping its params, origin and timestamp.
                if ("_cmp".equals(event.name)) {
                    // A null params object or an empty bundle skips the rename, and the event goes
                    // on unchanged.
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle bundle = params.bundle;
                        if (bundle.size() != 0) {
                            String campaignSource = bundle.getString("_cis");
                            if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                // The log records the event as it was before the rename.
                                serviceImpl.service.getLog().info.logWithArg(event.toString(), "Event has been filtered ");
                                event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                            }
                        }
                    }
                }
                MeasurementService2 mainService = serviceImpl.service;
                // The name is read after the rename, so a filtered event reaches the EES lookup,
                // the name mapping and the logs as "_cmpx".
                String eventName = event.name;
                ServiceContext serviceContext = mainService.serviceContext;
                EventUtils eventUtils = mainService.eventUtils;
                MeasurementService2.checkInitialized(serviceContext);
                // extra must be a ServiceEvent, because its packageName is the key for both the
                // EES config map and the runtime cache.
                ServiceEvent serviceEvent = (ServiceEvent) extra;
                String packageName = serviceEvent.packageName;
                // With an empty package name no EES lookup happens and control falls through to
                // the plain processEvent after the if block.
                if (!TextUtils.isEmpty(packageName)) {
                    AppConfig config = (AppConfig) serviceContext.eesConfigs.get(packageName);
                    // A missing config or one with zero entries counts as no EES.
                    if (config == null || config.getEntryCount() == 0) {
                        serviceImpl.processEvent(event, serviceEvent);
                    } else {
                        serviceImpl.service.getLog().debug.logWithArg(packageName, "EES config found for");
                        ServiceContext serviceContext2 = serviceImpl.service.serviceContext;
                        MeasurementService2.checkInitialized(serviceContext2);
                        // packageName has already passed the emptiness test above, so this
                        // expression always performs the cache lookup here.
                        EesRuntime runtime = TextUtils.isEmpty(packageName) ? null : (EesRuntime) serviceContext2.eesCache.get(packageName);
                        if (runtime == null) {
                            serviceImpl.service.getLog().debug.logWithArg(packageName, "EES not loaded for");
                            serviceImpl.processEvent(event, serviceEvent);
                        } else {
                            // applied stays false when evaluation throws, so an EES error still
                            // delivers the original event unchanged.
                            boolean applied = false;
                            try {
                                MeasurementService2.checkInitialized(eventUtils);
                                HashMap paramMap = EventUtils.toParamMap(event.params.toBundle(), true);
                                // The name is translated through the paired EVENT_NAME_KEYS and
                                // EVENT_NAME_VALUES arrays, and the raw name is used when mapName
                                // returns null.
                                String mappedName = Util.mapName(eventName, Analytics.EVENT_NAME_KEYS, Analytics.EVENT_NAME_VALUES);
                                // When evaluate returns true, the branch below compares
                                // runtime.state.current with runtime.state.original and then walks
                                // runtime.state.createdEvents.
                                applied = runtime.evaluate(new EesEvent(mappedName != null ? mappedName : eventName, event.timestamp, paramMap));
                            } catch (WrappedException e) {
                                // Only WrappedException is caught here, and its log line carries
                                // the appId together with the name as it was before mapping.
                                serviceImpl.service.getLog().error.logWithArgs(serviceEvent.appId, eventName, "EES error. appId, eventName");
                            }
                            if (!applied) {
                                serviceImpl.service.getLog().debug.logWithArg(eventName, "EES was not applied to event");
                                serviceImpl.processEvent(event, serviceEvent);
                            } else {
                                // An edited event replaces the original; an unedited one is sent
                                // as received. Either way only one version of the source event is
                                // processed.
                                if (!((EesEvent) runtime.state.current).equals((EesEvent) runtime.state.original)) {
                                    serviceImpl.service.getLog().debug.logWithArg(eventName, "EES edited event");
                                    MeasurementService2.checkInitialized(eventUtils);
                                    // The edited EesEvent is turned back into an EventParcel so
                                    // that it goes through the same processEvent path as an
                                    // unedited event.
                                    serviceImpl.processEvent(EventUtils.toEventParcel((EesEvent) runtime.state.current), serviceEvent);
                                } else {
                                    serviceImpl.processEvent(event, serviceEvent);
                                }
                                // Events created by the runtime are processed after the source
                                // event, in list order, each under the same ServiceEvent.
                                if (!((ArrayList) runtime.state.createdEvents).isEmpty()) {
                                    Iterator it2 = ((ArrayList) runtime.state.createdEvents).iterator();
                                    while (it2.hasNext()) {
                                        EesEvent createdEvent = (EesEvent) it2.next();
                                        serviceImpl.service.getLog().debug.logWithArg(createdEvent.name, "EES logging created event");
                                        MeasurementService2.checkInitialized(eventUtils);
                                        serviceImpl.processEvent(EventUtils.toEventParcel(createdEvent), serviceEvent);
                                    }
                                }
                            }
                        }
                    }
                    // Leaves the switch so the fallback processEvent below runs only for an empty
                    // package name.
                    break;
                }
                serviceImpl.processEvent(event, serviceEvent);
                break;
            // Kind 3 reports a batch upload status; target is the UploadStatus, payload the host,
            // extra the ServiceEvent.
            case 3:
                MeasurementHost measurementHost = (MeasurementHost) payload;
                ServiceEvent serviceEvent2 = (ServiceEvent) extra;
                UploadStatus uploadStatus = (UploadStatus) target;
                // The service reference is copied once into a local, so the null check and the
                // update call both use the same value.
                MeasurementService measurementService = measurementHost.service;
                // With no bound service the status is dropped and only logged.
                if (measurementService == null) {
                    measurementHost.getLog().error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        // markActive runs only after an update that did not throw. A
                        // RemoteException skips it and logs the row id together with the
                        // exception.
                        measurementService.updateUploadStatus(serviceEvent2, uploadStatus);
                        measurementHost.markActive();
                    } catch (RemoteException e) {
                        measurementHost.getLog().error.logWithArgs(uploadStatus.rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                break;
            // Any other kind fetches the app instance id and always hands a result to the callback
            // in finally, null on denial, no service or a remote failure.
            default:
                ServiceEvent serviceEvent1 = (ServiceEvent) payload;
                ResultCallback resultCallback = (ResultCallback) extra;
                MeasurementHost host = (MeasurementHost) target;
                // The variable is declared outside the try so that the finally block can send
                // whatever value was reached, which stays null on any path that never assigns it.
                String appInstanceId = null;
                try {
                    // Without analytics storage consent the cached and stored ids are both cleared
                    // rather than left stale.
                    if (!host.getPrefs().getConsentSettings().isGranted(ConsentSettings.Type.ANALYTICS_STORAGE)) {
                        host.getLog().warning.log("Analytics storage consent denied; will not get app instance id");
                        host.getFrontend().setCachedAppInstanceId(null);
                        host.getPrefs().appInstanceId.set(null);
                    } else {
                        MeasurementService remoteService = host.service;
                        if (remoteService == null) {
                            host.getLog().error.log("Failed to get app instance id");
                        } else {
                            // The remote call sits inside the try, so a RemoteException here skips
                            // both the caching and markActive.
                            appInstanceId = remoteService.getAppInstanceId(serviceEvent1);
                            // A null id from the service leaves the cached and stored values
                            // untouched, but is still passed to the callback.
                            if (appInstanceId != null) {
                                host.getFrontend().setCachedAppInstanceId(appInstanceId);
                                host.getPrefs().appInstanceId.set(appInstanceId);
                            }
                            // markActive runs after any answer from the service, whether the id is
                            // null or not.
                            host.markActive();
                        }
                    }
                } catch (RemoteException e2) {
                    host.getLog().error.logWithArg(e2, "Failed to get app instance id");
                } finally {
                    // The finally block also runs when an exception other than RemoteException
                    // escapes, so the callback gets the null result before that exception
                    // propagates.
                    host.getUtils().sendResult(appInstanceId, resultCallback);
                }
                break;
        }
    }
}
