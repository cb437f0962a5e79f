/*
 * Sends one event to the host's measurement service when run: action 0 dispatches it as an
 * app-backgrounded event, and any other action dispatches it as consent settings. In both paths, a
 * missing service or a RemoteException is logged and the event is dropped. markSent is called only
 * after a dispatch returns without throwing.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ServiceSendTask implements Runnable {
    public final int action;
    public final ServiceEvent event;
    public final MeasurementHost host;

    public ServiceSendTask(MeasurementHost measurementHost, ServiceEvent serviceEvent, int action) {
        this.action = action;
        this.event = serviceEvent;
        this.host = measurementHost;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ServiceEvent serviceEvent = this.event;
                MeasurementHost measurementHost = this.host;
                MeasurementService service = measurementHost.service;
                // The host may have no service yet; the event is not kept anywhere, so the warning
                // is the only trace of it.
                if (service == null) {
                    measurementHost.logger().warnings.warn("Failed to send app backgrounded");
                    return;
                }
                try {
                    service.dispatchEvent(serviceEvent);
                    measurementHost.markSent();
                    return;
                } catch (RemoteException e) {
                    measurementHost.logger().errors.error(e, "Failed to send app backgrounded to the service");
                    return;
                }
            // Every action other than 0, not just one value, takes the consent path.
            default:
                ServiceEvent consentEvent = this.event;
                MeasurementHost consentHost = this.host;
                MeasurementService consentService = consentHost.service;
                if (consentService == null) {
                    consentHost.logger().errors.warn("Failed to send consent settings to service");
                    return;
                }
                try {
                    consentService.dispatchConsent(consentEvent);
                    consentHost.markSent();
                    return;
                } catch (RemoteException e) {
                    consentHost.logger().errors.error(e, "Failed to send consent settings to the service");
                    return;
                }
        }
    }
}
