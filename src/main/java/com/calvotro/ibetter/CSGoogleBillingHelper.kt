/*
 * Runs Play Store billing for one Application. connectBillingClient binds the store's billing
 * service, or, when the client is already ready or the bind cannot start, passes a result to
 * querySkuDetails, which requests details for skuList and then owned purchases. Store updates
 * arrive at onPurchasesUpdated, which feeds purchase sets through handlePurchases into
 * verifyPurchase once per product id. verifyPurchase either saves and consumes the purchase for a
 * signed-out user or asks cloudNetController to mark it paid. The lateinit fields must be assigned
 * before any of these calls, and getInstance hands out one shared helper.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.b
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.net_controller.CSUserController
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class CSGoogleBillingHelper(val application: Application) : PurchasesUpdatedListener {

    var paymentListener: PaymentListener? = null
    lateinit var packageName: String
    lateinit var skuList: ArrayList<*>
    lateinit var cloudNetController: BrowserManager
    lateinit var playStoreBillingClient: PlayStoreBillingClient

    /**
     * Created on first access by PendingPurchaseMapFactory, which returns an empty HashMap.
     */
    val pendingPurchases: Map<Any, Any> by lazy(PendingPurchaseMapFactory)
    /**
     * Created on first access by SkuDetailsMapFactory as LiveData holding an empty HashMap.
     */
    val skuDetailsCache: MutableLiveData<Map<String, Any>> by lazy(SkuDetailsMapFactory)

    val context: Context
        get() = application

    /**
     * Every path except a successful bind ends by passing a result to querySkuDetails; after a
     * successful bind, the next step is left to the BillingServiceConnection registered below.
     */
    fun connectBillingClient() {
        val client = this.playStoreBillingClient
        if (client.isReady()) {
            BillingLogger.debug("BillingClient", "Service connection is valid. No need to re-initialize.")
            client.logApiSuccess(BillingLogEvents.success(6))
            querySkuDetails(b.h)
            return
        }
        // Overwritten by whichever check fails; if the first resolved service has a null
        // serviceInfo, no branch assigns it and 1 is logged.
        var failureCode = 1
        // State 1 is what this method sets just before binding, so a call made while that bind is
        // pending logs a failure and forwards its result instead of binding twice.
        if (client.connectionState == 1) {
            val logLevel = BillingLogger.logLevel
            val result = b.c
            client.logApiFailure(BillingLogEvents.failure(37, 6, result))
            querySkuDetails(result)
            return
        }
        // State 3 likewise stops a new bind, and its result is forwarded the same way.
        if (client.connectionState == 3) {
            val logLevel = BillingLogger.logLevel
            val result2 = b.i
            client.logApiFailure(BillingLogEvents.failure(38, 6, result2))
            querySkuDetails(result2)
            return
        }
        // Set before binding so that re-entrant calls hit the state check above.
        client.connectionState = 1
        BillingLogger.debug("BillingClient", "Starting in-app billing setup.")
        client.serviceConnection = BillingServiceConnection(client, this)

        // Bind explicitly to the Play Store's billing service
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        intent.setPackage("com.android.vending")
        // Only the first resolved service is examined; an empty or null list ends in failure code
        // 41.
        val resolveInfoList = client.context.packageManager.queryIntentServices(intent, 0)
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            val serviceInfo = resolveInfoList[0].serviceInfo
            if (serviceInfo != null) {
                val packageName = serviceInfo.packageName
                val className = serviceInfo.name
                // The bind is made only to a service owned by com.android.vending that has a class
                // name.
                if ("com.android.vending" == packageName && className != null) {
                    val component = ComponentName(packageName, className)
                    val intent2 = Intent(intent)
                    intent2.component = component
                    intent2.putExtra("playBillingLibraryVersion", client.libraryVersion)
                    // On success the method returns with connectionState still 1.
                    if (client.context.bindService(intent2, client.serviceConnection, 1)) {
                        BillingLogger.debug("BillingClient", "Service was bonded successfully.")
                        return
                    }
                    failureCode = 39
                } else {
                    failureCode = 40
                }
            }
        } else {
            failureCode = 41
        }

        // Reset to 0 so a later call can try binding again.
        client.connectionState = 0
        BillingLogger.debug("BillingClient", "Billing service unavailable on device.")
        val result3 = b.b
        client.logApiFailure(BillingLogEvents.failure(failureCode, 6, result3))
        querySkuDetails(result3)
    }

    /**
     * key2 becomes the purchase token and key1 goes to SettingsCallbacks. On the two paths where
     * the request is not scheduled (client not ready, or executeAsync returning null), the
     * listener is called here directly with a failure result and the token.
     */
    fun consumePurchase(key1: String, key2: String) {
        LogUtils.logCallerStack(this)
        val request = ConsumeRequest()
        request.purchaseToken = key2
        val client = playStoreBillingClient
        val listener = SettingsCallbacks(this, key1)
        if (!client.isReady()) {
            val result = b.i
            client.logApiFailure(BillingLogEvents.failure(2, 4, result))
            listener.onConsumeResult(result, request.purchaseToken as String)
        } else if (client.executeAsync(
                ConsumeCall(client, request, listener),
                30000L,
                ConsumeTimeoutAction(client, listener, request, 1),
                client.mainHandler()
            ) == null
        ) {
            val result = client.disconnectedResult()
            client.logApiFailure(BillingLogEvents.failure(25, 4, result))
            listener.onConsumeResult(result, request.purchaseToken as String)
        }
    }

    /**
     * Does nothing unless result.a is 0. Otherwise it schedules a details request for a copy of
     * skuList with a 30000 ms timeout, reports an unscheduled request straight to the listener
     * with null details, and then calls queryOwnedPurchases without waiting for the details
     * response.
     */
    fun querySkuDetails(result: BillingResult) {
        if (result.a == 0) {
            val skus = ArrayList(skuList)
            val client = playStoreBillingClient
            val listener = SkuDetailsListener(1, this)
            if (!client.isReady()) {
                val disconnected = b.i
                client.logApiFailure(BillingLogEvents.failure(2, 8, disconnected))
                listener.onSkuDetailsResponse(disconnected, null)
            } else if (TextUtils.isEmpty("inapp")) {
                val logLevel = BillingLogger.logLevel
                val emptySkuType = b.d
                client.logApiFailure(BillingLogEvents.failure(49, 8, emptySkuType))
                listener.onSkuDetailsResponse(emptySkuType, null)
            } else if (client.executeAsync(
                    SkuDetailsCall(client, skus, listener),
                    30000L,
                    SkuDetailsTimeoutAction(client, 1, listener),
                    client.mainHandler()
                ) == null
            ) {
                val failure = client.disconnectedResult()
                client.logApiFailure(BillingLogEvents.failure(25, 8, failure))
                listener.onSkuDetailsResponse(failure, null)
            }
            // Reached on every branch above, so owned purchases are queried even when the details
            // request was not scheduled.
            queryOwnedPurchases()
        }
    }

    /**
     * Routes by billingResult.a: -1 is dropped, 0 forwards a non-null purchase list, 1 is only
     * logged, 7 re-queries owned purchases, and any other value is logged and shown to the user as
     * a Toast with the debug text.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<StorePurchase>?
    ) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        when (responseCode) {
            -1 -> {
                // Ignored
            }
            // A 0 with a null list does nothing.
            0 -> if (purchases != null) {
                // toSet drops purchases that compare equal, so a repeated entry is verified once.
                handlePurchases(purchases.toSet())
            }
            1 -> {
                Log.e(
                    "CSGoogleBillingHelper",
                    "onPurchasesUpdated error: code is $responseCode - $debugMessage"
                )
            }
            7 -> queryOwnedPurchases()
            else -> {
                Log.e(
                    "CSGoogleBillingHelper",
                    "onPurchasesUpdated error: code is $responseCode - $debugMessage"
                )
                val message =
                    application.getString(R.string.cs_pay_google_play_failed) + " - " + billingResult.b
                Toast.makeText(application, message, 1).show()
            }
        }
    }

    /**
     * A signed-out user's purchase is saved locally and consumed at once. Otherwise only one
     * mark-paid request runs: a call arriving while isMarkingPaid is true is dropped here, and an
     * existing markPaidCallback is kept, so the handler built below is used only when none is set.
     */
    fun verifyPurchase(
        sku: String,
        purchaseToken: String,
        appPackageName: String
    ) {
        if (!CloudSyncBase.isUserSignedIn(application)) {
            PaymentManager.factory.getInstance(application).saveLocalPurchase(sku, purchaseToken)
            consumePurchase(sku, purchaseToken)
            return
        }
        LogUtils.logCallerStack(this)
        val controller = cloudNetController
        val resultHandler = MarkPaidResultHandler(this, sku, purchaseToken, 1)
        // Only one mark-paid request at a time
        if (!controller.isMarkingPaid) {
            controller.isMarkingPaid = true
            // userCloud must be non-null at this point; the !! throws otherwise.
            val session = controller.userCloud!!
            if (controller.markPaidCallback == null) {
                controller.markPaidCallback = resultHandler
            }
            val callback = controller.markPaidCallback!!
            CSUserController.markPaid(session, callback, appPackageName, sku, purchaseToken, HashMap())
        }
    }

    /**
     * Reads product ids from a productIds array, or from a single productId when the array key is
     * absent; a purchase with neither is skipped. For a purchase listing ids x and y,
     * verifyPurchase runs twice with the same token.
     */
    fun handlePurchases(purchases: Set<StorePurchase>) { // Handle incoming purchases
        for (purchase in purchases) {
            val products: MutableList<String> = ArrayList()
            val json = purchase.parsedJson
            if (json.has("productIds")) {
                val skuArray = json.optJSONArray("productIds")
                if (skuArray != null) {
                    for (i in 0 until skuArray.length()) {
                        products.add(skuArray.optString(i))
                    }
                }
            } else if (json.has("productId")) {
                products.add(json.optString("productId"))
            }
            for (sku in products) {
                val purchaseToken =
                    json.optString("token", json.optString("purchaseToken"))
                verifyPurchase(sku, purchaseToken, packageName)
            }
        }
    }

    /**
     * Each failure path calls the listener directly with an empty list, so it gets a response even
     * when nothing was scheduled; the owned set is handed to the listener when it is constructed.
     */
    fun queryOwnedPurchases() {
        val owned = HashSet<StorePurchase>()
        val client = playStoreBillingClient
        val listener = OwnedPurchasesListener(owned, this)
        if (!client.isReady()) {
            val disconnected = b.i
            client.logApiFailure(BillingLogEvents.failure(2, 9, disconnected))
            listener.onQueryPurchasesResponse(disconnected, emptyList())
        } else if (TextUtils.isEmpty("inapp")) {
            val logLevel = BillingLogger.logLevel
            val emptySkuType = b.e
            client.logApiFailure(BillingLogEvents.failure(50, 9, emptySkuType))
            listener.onQueryPurchasesResponse(emptySkuType, emptyList())
        } else if (client.executeAsync(
                PurchasesQueryCall(client, 0, listener),
                30000L,
                PurchasesTimeoutAction(client, listener),
                client.mainHandler()
            ) == null
        ) {
            val failure = client.disconnectedResult()
            client.logApiFailure(BillingLogEvents.failure(25, 9, failure))
            listener.onQueryPurchasesResponse(failure, emptyList())
        }
    }

    /** Starts the store's purchase screen for skuDetails; a refusal is handled like an update. */
    fun launchBillingFlow(activity: Activity, skuDetails: Any) {
        val result = playStoreBillingClient.launchBillingFlow(activity, skuDetails)
        // Any result other than 0 goes through onPurchasesUpdated with no purchases, so for
        // example a 7 re-queries owned purchases and an unlisted value shows a Toast.
        if (result.a != 0) {
            onPurchasesUpdated(result, null)
        }
    }

    /** Fetches the SKU details (and prices) again, connecting first when needed. */
    fun fetchPriceLabel() {
        // With a ready client this goes straight to querySkuDetails, which also re-queries owned
        // purchases.
        connectBillingClient()
    }

    companion object {
        @Volatile
        var instance: CSGoogleBillingHelper? = null

        /**
         * The volatile field and the second null check inside the lock mean racing callers share
         * one helper; the Application from the first call is kept and later arguments are ignored.
         */
        fun getInstance(application: Application): CSGoogleBillingHelper {
            return instance ?: synchronized(this) {
                instance ?: CSGoogleBillingHelper(application).also { instance = it }
            }
        }
    }
}
