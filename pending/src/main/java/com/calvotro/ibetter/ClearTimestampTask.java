/*
 * A Runnable that passes a stored timestamp to the app's scheduled component and then clears the
 * scheduler's pending-task slot.
 */
package com.calvotro.ibetter;

public final class ClearTimestampTask implements Runnable {
    public final long timestamp;
    public final TimestampScheduler host;

    public ClearTimestampTask(TimestampScheduler host, long timestamp) {
        this.timestamp = timestamp;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimestampScheduler host = this.host;
        ScheduledComponent component = ((AppContext) host.app).scheduledComponent;
        AppContext.checkInitialized(component);
        component.handleTimestamp(this.timestamp);
        // The slot is cleared only after handling, so the scheduler still sees this task as
        // pending until it has run.
        host.pendingTask = null;
    }
}
