/*
 * Runnable that stores one named event with its parameters through the owner's measurement
 * service, then dispatches the stored event tagged with the source name. The owner's target must
 * be a MeasurementService2, or the casts in run throw.
 */
package com.calvotro.ibetter;

import android.os.Bundle;

public final class EventLogTask implements Runnable {

    public final String sourceName;
    public final String eventName;
    public final Bundle eventParams;
    public final LibraryTaskWrapper owner;

    public EventLogTask(LibraryTaskWrapper wrapper, String str, String str2, Bundle bundle) {
        this.sourceName = str;
        this.eventName = str2;
        this.eventParams = bundle;
        this.owner = wrapper;
    }

    @Override
    public final void run() {
        LibraryTaskWrapper wrapper = owner;
        EventStore database = ((MeasurementService2) wrapper.target).getDatabase();
        MeasurementService2 service2 = (MeasurementService2) wrapper.target;
        service2.getClock().getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // The event is stored with origin "auto" and the wall-clock time read when run executes,
        // so any delay before the task runs shifts the timestamp.
        LoggedEvent insertedEvent = database.insertEvent(eventName, eventParams, "auto", currentTimeMillis, false);
        Validator.checkNotNull(insertedEvent);
        service2.dispatch(insertedEvent, sourceName);
    }
}
