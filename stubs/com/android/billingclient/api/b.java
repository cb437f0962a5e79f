// Stands in for Play Billing's internal table of fixed results (R8 name b); only the results that
// the app's billing helper reads.
package com.android.billingclient.api;

public final class b {
    public static final BillingResult b = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult c = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult d = new BillingResult(5, "SKU type can't be empty.");
    public static final BillingResult e = new BillingResult(5, "Please provide a valid product type.");
    public static final BillingResult h = new BillingResult(0, "");
    public static final BillingResult i = new BillingResult(-1, "Service connection is disconnected.");
}
