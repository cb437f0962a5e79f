/*
 * owned persists across calls, so each successful answer adds to it and handlePurchases receives
 * the whole set collected so far. When the result's a is not 0, nothing happens.
 */
package com.calvotro.ibetter

import com.android.billingclient.api.BillingResult

/** Collects the purchases the account owns and hands them to the helper. */
class OwnedPurchasesListener(val owned: HashSet<StorePurchase>, val helper: CSGoogleBillingHelper) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<StorePurchase>) {
        if (result.a == 0) {
            owned.addAll(purchases)
            helper.handlePurchases(owned)
        }
    }
}
