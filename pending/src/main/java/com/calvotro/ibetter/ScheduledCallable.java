/*
 * Builds a delayed task on request: schedule wraps the stored callable and the given source in a
 * ScheduledCall and hands it to the holder's scheduler with the stored delay and unit.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledCallable implements DelayedTasks.TaskFactory {

	public final ExecutorHolder sourceCache;
	public final Callable callable;
	public final long delay;
	public final TimeUnit unit;

	public ScheduledCallable(ExecutorHolder sourceCache, Callable callable, long delay, TimeUnit unit) {
		this.sourceCache = sourceCache;
		this.callable = callable;
		this.delay = delay;
		this.unit = unit;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final ScheduledFuture schedule(DelayedTasks.ScheduledSource source) {
		ExecutorHolder sourceCache = this.sourceCache;

		// The scheduler runs this ScheduledCall wrapper rather than the bare callable, and the
		// wrapper receives both the holder and the source passed to this call.
		ScheduledCall call = new ScheduledCall(sourceCache, callable, source);
		return sourceCache.scheduler.schedule(call, delay, unit);
	}
}
