/*
 * Runnable whose kind picks one of two actions on the target. Kind 0 calls loadLazyFields, and any
 * other kind flushes through SentryFlusher.INSTANCE using the target's flush timeout in
 * milliseconds.
 */
package com.calvotro.ibetter;

public final class SentryFlushTask implements Runnable {
    public final int kind;
    public final io.sentry.v target;

    public SentryFlushTask(io.sentry.v viewportLazyFields, int kind) {
        this.kind = kind;
        target = viewportLazyFields;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.loadLazyFields();
                return;
            default:
                SentryFlusher.INSTANCE.flush(target.getFlushTimeoutMillis());
        }
    }
}
