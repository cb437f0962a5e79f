/*
 * Binder callback that stores received trigger URIs in a shared AtomicReference and wakes threads
 * waiting on it.
 */
package com.calvotro.ibetter;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallback extends BaseBinder
{
	public final AtomicReference resultRef;

	public TriggerUrisCallback(AtomicReference atomicReference) 
	{
	  super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
	  this.resultRef = atomicReference;
	}

	@Override
	public final void onTriggerUrisReceived(List<TriggerUri> uris)
	{
		synchronized (resultRef)
		{
		  resultRef.set(uris);
		  // Waiters must wait on this same reference's monitor to be woken.
		  resultRef.notifyAll();
		  return;
		}
	}
}
