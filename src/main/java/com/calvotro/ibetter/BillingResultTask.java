/*
 * Packs a purchase outcome into a Runnable, so the outcome can be handed to an executor and run
 * there.
 */
package com.calvotro.ibetter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports a consumed purchase: on success the pro state is read again, then the payment
 * listener's callback gets the outcome.
 */
public final class BillingResultTask implements Runnable {
    public final Function1<Boolean, Unit> callback;
    public final boolean success;
    public final String sku;
    public final PaymentManager manager;

    public BillingResultTask(Function1<Boolean, Unit> callback, boolean success, String sku, PaymentManager manager) {
        this.callback = callback;
        this.success = success;
        this.sku = sku;
        this.manager = manager;
    }

    @Override
    public void run() {
        // The pro state is refreshed before the callback runs, so whatever the callback triggers
        // already sees it; a failure leaves the state untouched.
        if (success) {
            manager.refreshProState();
        }
        callback.invoke(success);
    }
}
