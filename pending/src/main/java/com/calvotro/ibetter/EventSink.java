/*
 * Contract for a sink that captures events, is told when a session starts and stops, reads stored
 * items for a scope, and can be closed.
 */
package com.calvotro.ibetter;

import java.util.List;

public abstract interface EventSink {
    public abstract void captureEvent(io.sentry.x event);
    public abstract void close();
    public abstract void onStart(Session session);
    public abstract void onStop(Session session);
    public abstract List<StoredItem> readItems(Scope2 scope);
}
