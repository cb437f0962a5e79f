/*
 * Adapts a TaskCallable to the QueuedTask queue: execute runs call and rethrows any thrown
 * Exception wrapped in a RuntimeException.
 */
package com.calvotro.ibetter;

public final class CallableTask extends QueuedTask {
    public final TaskCallable callable;

    public CallableTask(TaskCallable taskCallable) {
        super(false, null, null);
        this.callable =taskCallable;
    }

    @Override
    public final void execute() {
        try {
            this.callable.call();
        } catch (Exception ex ) {
            throw new RuntimeException(ex);
        }
    }
}
