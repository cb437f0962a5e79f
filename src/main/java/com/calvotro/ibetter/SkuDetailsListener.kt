/*
 * Posts the whole map only when result.a is 0 and a map came back; any other answer leaves the
 * cache as it was.
 */
package com.calvotro.ibetter

import com.android.billingclient.api.BillingResult

/** Keeps the SKU details that the store answers, by SKU, for the price labels and the purchase. */
class SkuDetailsListener(val kind: Int, val helper: CSGoogleBillingHelper) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, details: Map<String, Any>?) {
        if (result.a == 0 && details != null) {
            helper.skuDetailsCache.postValue(details)
        }
    }
}
