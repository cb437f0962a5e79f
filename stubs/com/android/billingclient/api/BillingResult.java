// Stands in for Play Billing's com.android.billingclient.api.BillingResult (the library is not
// served by any registry): a response code and its debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
