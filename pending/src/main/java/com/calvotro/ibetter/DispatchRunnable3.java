/*
 * Performs a deferred action whose meaning depends on kind, casting the three stored objects to
 * the types that action expects, so callers must pair each kind with matching objects or run
 * throws ClassCastException. Kind 0 completes a task wrapper from a continuation, kind 1 logs and
 * reports a billing result, kind 2 logs an event, and every other kind sets or clears a user
 * property on the measurement engine.
 */
package com.calvotro.ibetter;

import java.util.concurrent.CancellationException;

/**
 * Runs one of several deferred actions, chosen by {@code kind}.
 */
public final class DispatchRunnable3 implements Runnable {

    /**
     * The event or property becomes target, the service event becomes argument and the service
     * becomes owner, matching the casts in kind 2 and the default branch.
     */
    public DispatchRunnable3(MeasurementService service, ParcelableBase parcelableBase, ServiceEvent serviceEvent, int kind) {
        this.kind = kind;
        this.target = parcelableBase;
        this.argument = serviceEvent;
        this.owner = service;
    }

    public DispatchRunnable3(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
        this.owner = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LibraryTaskWrapper taskWrapper = (LibraryTaskWrapper) this.target;
                try {
                    taskWrapper.setResult(((Continuation2) this.argument).then((TaskImpl) this.owner));
                    break;
                } catch (CancellationException unused) {
                    taskWrapper.cancel();
                    return;
                } catch (Exception e) {
                    taskWrapper.setException(e);
                    return;
                }
            case 1:
                BillingConnection billingConnection = (BillingConnection) this.target;
                com.android.billingclient.api.a result = com.android.billingclient.api.b.j;
                billingConnection.log(BillingLogEntry.create(24, 4, result));
                String skuType = (String) ((Logger) this.owner).value;
                ((SettingsCallbacks) this.argument).onResponse(result, skuType);
                break;
            case 2:
                MeasurementService service = (MeasurementService) this.owner;
                service.engine.ensureReady();
                EventParcel eventParcel = (EventParcel) this.target;
                // A null params value picks plain event logging; otherwise the event is logged
                // together with its params.
                if (eventParcel.params.get() == null) {
                    service.engine.logEvent(eventParcel, (ServiceEvent) this.argument);
                    break;
                } else {
                    service.engine.logEventWithParams(eventParcel, (ServiceEvent) this.argument);
                    break;
                }
            default:
                MeasurementService service2 = (MeasurementService) this.owner;
                service2.engine.ensureReady();
                TimedValue timedValue = (TimedValue) this.target;
                // A property with a null value is cleared by name rather than set.
                if (timedValue.getValue() == null) {
                    service2.engine.clearUserProperty(timedValue.name, (ServiceEvent) this.argument);
                    return;
                } else {
                    service2.engine.setUserProperty(timedValue, (ServiceEvent) this.argument);
                    return;
                }
        }
    }

    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object owner;
}
