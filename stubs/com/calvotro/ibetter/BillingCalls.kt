// Stands in for Play Billing's requests, response listeners and the client's calls to the billing
// service (the library is not served by any registry). There is no billing service here, so each
// call answers "service disconnected" (a consume succeeds only for a purchase that a test's call
// reported), and a timeout answers as the library does.
package com.calvotro.ibetter

import com.android.billingclient.api.BillingResult
import java.util.concurrent.Callable

/** The answer when the billing service does not answer in time. */
private val TIMEOUT = BillingResult(-3, "Timeout communicating with service.")

/** The purchase token to consume. */
class ConsumeRequest {
    @JvmField var purchaseToken: String? = null
}

interface ConsumeResponseListener {
    fun onConsumeResult(result: BillingResult, purchaseToken: String)
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, details: Map<String, Any>?)
}

/** Told of purchases that the store completes (the client's third argument). */
interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<StorePurchase>?)
}

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<StorePurchase>)
}

/** Consumes a purchase through the billing service; without a service it answers disconnected. */
class ConsumeCall(val client: PlayStoreBillingClient, val request: ConsumeRequest, val listener: ConsumeResponseListener) : Callable<Any?> {
    override fun call(): Any? {
        listener.onConsumeResult(client.consumeResult(request.purchaseToken as String), request.purchaseToken as String)
        return null
    }
}

class ConsumeTimeoutAction(val client: PlayStoreBillingClient, val listener: ConsumeResponseListener, val request: ConsumeRequest, val kind: Int) : Runnable {
    override fun run() {
        listener.onConsumeResult(TIMEOUT, request.purchaseToken as String)
    }
}

/** Asks the billing service for the SKUs' details; without a service it answers disconnected. */
class SkuDetailsCall(val client: PlayStoreBillingClient, val skus: List<*>, val listener: SkuDetailsResponseListener) : Callable<Any?> {
    /**
     * The skus are never read, so every list gets the same disconnected answer with null details,
     * unlike Play Billing, which asks the store about them.
     */
    override fun call(): Any? {
        listener.onSkuDetailsResponse(client.disconnectedResult(), null)
        return null
    }
}

class SkuDetailsTimeoutAction(val client: PlayStoreBillingClient, val kind: Int, val listener: SkuDetailsResponseListener) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(TIMEOUT, null)
    }
}

/** Asks the billing service for the owned purchases; without a service it answers disconnected. */
class PurchasesQueryCall(val client: PlayStoreBillingClient, val kind: Int, val listener: PurchasesResponseListener) : Callable<Any?> {
    override fun call(): Any? {
        listener.onQueryPurchasesResponse(client.disconnectedResult(), emptyList())
        return null
    }
}

class PurchasesTimeoutAction(val client: PlayStoreBillingClient, val listener: PurchasesResponseListener) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(TIMEOUT, emptyList())
    }
}
