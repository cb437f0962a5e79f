// Stands in for Play Billing's client (BillingClientImpl; Play Billing is not served by any
// registry). The client binds to the Play Store's billing service, which does not exist here, so
// it never becomes ready: every call answers "service disconnected" and nothing is ever bought.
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

class PlayStoreBillingClient(options: Any?, @JvmField val context: Context, listener: Any?) {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    @JvmField var connectionState = 0
    @JvmField var serviceConnection: ServiceConnection? = null
    @JvmField val libraryVersion = "stand-in"

    private val executor: ExecutorService = Executors.newCachedThreadPool()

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
}
