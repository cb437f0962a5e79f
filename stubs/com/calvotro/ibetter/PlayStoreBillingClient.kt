// Stands in for Play Billing's client (BillingClientImpl; Play Billing is not served by any
// registry). The client binds to the Play Store's billing service, which does not exist here, so
// it never becomes ready: every call answers "service disconnected" and nothing is ever bought.
// Only a test's own call (completePurchaseForTest) reports a purchase, as the store reports a
// purchase completed outside the app.
package com.calvotro.ibetter

import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.b
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PlayStoreBillingClient(options: Any?, @JvmField val context: Context, private val listener: PurchasesUpdatedListener?) {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    @JvmField var connectionState = 0
    @JvmField var serviceConnection: ServiceConnection? = null
    @JvmField val libraryVersion = "stand-in"

    private val executor: ExecutorService = Executors.newCachedThreadPool()
    /** The tokens of purchases that a test's call reported paid and that are not consumed yet. */
    private val reported = HashSet<String>()

    fun isReady(): Boolean = connectionState == 2

    fun logApiSuccess(event: String) {
        BillingLogger.debug("BillingClient", event)
    }

    fun logApiFailure(event: String) {
        BillingLogger.debug("BillingClient", event)
    }

    /** Runs call off the main thread; onTimeout runs on handler when it is not done in time. */
    fun executeAsync(call: Callable<*>, timeoutMs: Long, onTimeout: Runnable, handler: Handler): Future<*>? {
        val future = executor.submit(call)
        handler.postDelayed({
            if (!future.isDone && !future.isCancelled) {
                future.cancel(true)
                onTimeout.run()
            }
        }, (timeoutMs * 0.95).toLong())
        return future
    }

    fun mainHandler(): Handler = Handler(Looper.getMainLooper())

    fun disconnectedResult(): BillingResult = b.i

    /** There is no billing service to show a purchase: answers "service disconnected". */
    fun launchBillingFlow(activity: Activity, skuDetails: Any): BillingResult = b.i

    /** Consumes a purchase that the store reported; any other token answers "disconnected". */
    fun consumeResult(purchaseToken: String): BillingResult =
        synchronized(reported) { if (reported.remove(purchaseToken)) b.h else disconnectedResult() }

    /**
     * For tests only: the store connects and reports a paid purchase of sku to the app's listener,
     * as it reports a purchase completed outside the app.
     */
    fun completePurchaseForTest(sku: String, purchaseToken: String) {
        synchronized(reported) { reported.add(purchaseToken) }
        // Only this call makes isReady true here; the Play Billing client becomes ready only once
        // its connection to the store's billing service is set up.
        connectionState = 2
        // The reported JSON holds only productId, purchaseToken and purchaseState, fewer fields
        // than a Play Store purchase carries (no order id or purchase time).
        val json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":1}"
        mainHandler().post { listener?.onPurchasesUpdated(b.h, listOf(StorePurchase(json))) }
    }
}
