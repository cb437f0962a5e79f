/*
 * Exposes a future whose state lives in an inner AbstractFuture, while the Completer behind it is
 * held only through a weak reference, so the future does not keep it alive. Listener registration,
 * both get methods, isDone and toString pass straight to the inner future. Cancel is the one path
 * that also reaches back into the completer, if it can still be reached.
 */
package com.calvotro.ibetter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCompleterFuture<T> implements ListenableFuture<T> {
	public final WeakReference<Completer<T>> completerRef;
	/**
	 * The pending description makes an unfinished future's string show the completer's tag, or a
	 * notice once the completer has been collected.
	 */
	public final AbstractFuture<T> resolver = new AbstractFuture<T>() {
		@Override
		public final String pendingToString() {
			Completer<T> completer = completerRef.get();
			if (completer == null) {
				return "Completer object has been garbage collected, future will fail soon";
			}
			return "tag=[" + completer.tag + "]";
		}
	};

	public WeakCompleterFuture(Completer<T> completer) {
		this.completerRef = new WeakReference<>(completer);
	}

	@Override
	public final void addListener(FutureCallbacks.Listener listener, DispatchExecutor exec) {
		resolver.addListener(listener, exec);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The completer is read into a local before cancelling, so a strong reference keeps it
		// alive through both the cancel and the cleanup; if it is already gone, only the inner
		// future is cancelled.
		Completer<T> completer = completerRef.get();
		boolean cancelled = resolver.cancel(mayInterruptIfRunning);
		// Cleanup runs only when this call actually cancelled, so a future that had already
		// finished leaves its completer untouched.
		if (cancelled && completer != null) {
			// 清空Completer并完成其取消结果
			completer.tag = null;
			completer.source = null;
			completer.result.set(null);
		}
		return cancelled;
	}

	@Override
	public final T get() throws InterruptedException, ExecutionException {
		return resolver.get();
	}

	@Override
	public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return resolver.get(timeout, unit);
	}

	@Override
	public final boolean isCancelled() {
		// Reads the stored value directly, because a cancellation is recorded as an
		// AbstractFuture.Cancellation instance.
		return resolver.value instanceof AbstractFuture.Cancellation;
	}

	@Override
	public final boolean isDone() {
		return resolver.isDone();
	}

	@Override
	public final String toString() {
		return resolver.toString();
	}
}
