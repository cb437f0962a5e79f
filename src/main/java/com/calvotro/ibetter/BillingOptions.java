/*
 * Carries one int of options into the billing client; the value cannot change after construction.
 */
package com.calvotro.ibetter;

/**
 * The options the Play Store billing client is made with (DisplayHelper.initServices passes 18);
 * the client keeps them as given.
 */
public final class BillingOptions {
    public final int value;

    public BillingOptions(int value) {
        this.value = value;
    }
}
