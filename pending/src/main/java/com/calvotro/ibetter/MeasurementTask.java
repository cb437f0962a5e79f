/*
 * Runnable that holds a measurement service, a callback, two string keys and a flag. When run, it
 * gets the host from the service's b field and has the host create an event. It then posts a
 * HostQueryTask to that host, carrying the event and the captured values. The query is handed to
 * the host through post rather than run inline here.
 */
package com.calvotro.ibetter;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementTask implements Runnable {
    public final MeasurementCallback callback;
    public final String firstKey;
    public final String secondKey;
    public final boolean flag;
    public final AppMeasurementDynamiteService service;

    public MeasurementTask(final AppMeasurementDynamiteService service, final MeasurementCallback callback, final String firstKey, final String secondKey, final boolean flag) {
        this.service = service;
        this.callback = callback;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.flag = flag;
    }

    @Override
    public final void run() {
        MeasurementHost host = ResourceKeyBuilder.requireHost(service.b);
        // The event is created before posting, so the queued task receives a ready event along
        // with the keys.
        ServiceEvent event = host.createEvent(false);
        final boolean flag = this.flag;
        MeasurementCallback callback = this.callback;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        host.post(new HostQueryTask(host, firstKey, secondKey, event, flag, callback));
    }
}
