/*
 * SyncGuard block that, when executed, sets the request's next call time to the owner's current
 * clock time plus delay, then returns null.
 */
package com.calvotro.ibetter;

public final class ScheduledCallback implements SyncGuard.Block {
    public final UploadScheduler owner;
    public final EventRecord request;
    public final long delay;

    public ScheduledCallback(UploadScheduler owner, EventRecord request, long delay) {
        this.owner = owner;
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        UploadScheduler owner = this.owner;
        long time = owner.clock.getTime();
        // This is an absolute time. Example: clock 1000 plus delay 500 stores 1500.
        time += this.delay;
        owner.store.setNextCallTime(time, this.request);
        return null;
    }

}
