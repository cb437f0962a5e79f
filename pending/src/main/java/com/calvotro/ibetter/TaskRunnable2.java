/*
 * Runnable that runs one of six actions chosen by kind, each casting the untyped target and
 * payload fields to the types it needs. The actions are showing a long toast, reporting a fixed
 * billing result to a schedule view holder, and dispatching a service event. The others fill an
 * AtomicReference from a cache and wake a waiter, forward a billing result to a query listener, or
 * cancel an unfinished future. If kind does not match the stored object types, run fails with
 * ClassCastException.
 */
package com.calvotro.ibetter;

import android.widget.Toast;

import com.calvotro.ibetter.ui.application.AppApplication;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;


    /**
     * Argument order here is payload, target, kind, while the other constructor takes target,
     * kind, payload; both set the same three fields.
     */
    public TaskRunnable2(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText((AppApplication) target, (String) payload, Toast.LENGTH_LONG).show();
                return;
            case 1: {
                BillingFlow billingFlow = (BillingFlow) target;
                com.android.billingclient.api.a result = com.android.billingclient.api.b.j;
                billingFlow.logBillingEvent(BillingEvents.create(24, 8, result));
                ((ScheduleViewHolder) payload).onBillingResult(result, null);
                return;
            }
            case 2: {
                // Case 2 runs checkReady, the guard check and identifier validation before
                // prepareEvent and then handleEvent, in that order.
                ServiceHolder holder = (ServiceHolder) payload;
                holder.service.checkReady();
                EventService service = holder.service;
                Guards.check(service);
                ServiceEvent event = (ServiceEvent) target;
                Validators.validate(event.identifier);
                service.prepareEvent(event);
                service.handleEvent(event);
                return;
            }
            case 3:
                // The lock on the reference lets notify wake a thread waiting on that same object.
                // The finally block notifies even when fetch throws, so a waiter is woken in
                // either case.
                synchronized ((AtomicReference) target) {
                    try {
                        AtomicReference reference = (AtomicReference) target;
                        AppContext context = (AppContext) ((SgtmContext) payload).appContext;
                        reference.set(context.cache.fetch(context.getDatabase().getConfig(), FlagRegistry.cacheFlag));
                    } finally {
                        ((AtomicReference) target).notify();
                    }
                }

                return;
            case 4: {
                BillingFlow billingFlow = (BillingFlow) target;
                com.android.billingclient.api.a result = (com.android.billingclient.api.a) payload;
                // With no query listener registered, the result is not delivered anywhere.
                if (billingFlow.listenerHolder.queryListener != null) {
                    billingFlow.listenerHolder.queryListener.onQueryResult(result, null);
                } else {
                    int logLevel = BillingLogger.level;
                }
                return;
            }
            default: {
                // Default case: a future that is already done or cancelled is left alone.
                // Otherwise it is cancelled with interruption, and the payload callback runs if
                // one was given, with null meaning no callback.
                Future future = (Future) target;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    int logLevel = BillingLogger.level;
                    Runnable callback = (Runnable) payload;
                    if (callback != null) {
                        callback.run();
                    }
                }

                return;
            }
        }
    }
}
