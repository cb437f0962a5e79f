/*
 * Wraps a ScheduledFuture that a factory creates once in the constructor, and exposes it as an
 * AbstractFuture. getDelay and compareTo pass straight through to that future. g() cancels it,
 * asking for interruption only when the stored value is a Cancellation whose wasInterrupted is
 * true.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class ScheduledTaskFuture<V> extends AbstractFuture<V>
        implements ScheduledFuture<V> {

    public final ScheduledFuture<?> future;

    public interface TaskFactory<T> {
        ScheduledFuture schedule(ScheduledSource scheduledSource);
    }

    public ScheduledTaskFuture(TaskFactory<V> taskFactory) {
        // The factory receives a fresh empty ScheduledSource, and whatever it returns is kept for
        // the future's whole life.
        future = taskFactory.schedule(new ScheduledSource() {
        });
    }

    @Override
    public int compareTo(Delayed other) {
        return future.compareTo(other);
    }

    @Override
    public void g() {
        Object obj = value;
        future.cancel(obj instanceof Cancellation && ((Cancellation) obj).wasInterrupted);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return future.getDelay(unit);
    }
}
