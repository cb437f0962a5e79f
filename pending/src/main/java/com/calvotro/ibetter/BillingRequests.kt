package com.calvotro.ibetter

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.b
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Callable

/** The answer when the billing service does not answer in time. */
private val TIMEOUT = BillingResult(-3, "Timeout communicating with service.")

/** A purchase as the Play Store reports it: its JSON. */
class StorePurchase(json: String) {
    @JvmField val parsedJson = JSONObject(json)
}

/** The purchase token to consume. */
class ConsumeRequest {
    @JvmField var purchaseToken: String? = null
}

/** Consumes a purchase through the billing service; without a service it answers disconnected. */
class ConsumeCall(val client: PlayStoreBillingClient, val request: ConsumeRequest, val listener: SettingsCallbacks) : Callable<Any?> {
    override fun call(): Any? {
        listener.onConsumeResult(client.disconnectedResult(), request.purchaseToken as String)
        return null
    }
}

class ConsumeTimeoutAction(val client: PlayStoreBillingClient, val listener: SettingsCallbacks, val request: ConsumeRequest, val kind: Int) : Runnable {
    override fun run() {
        listener.onConsumeResult(TIMEOUT, request.purchaseToken as String)
    }
}

/** Keeps the SKU details that the store answers, by SKU, for the price labels and the purchase. */
class SkuDetailsListener(val kind: Int, val helper: CSGoogleBillingHelper) {
    fun onSkuDetailsResponse(result: BillingResult, details: Map<String, Any>?) {
        if (result.a == 0 && details != null) {
            helper.skuDetailsCache.postValue(details)
        }
    }
}

/** Asks the billing service for the SKUs' details; without a service it answers disconnected. */
class SkuDetailsCall(val client: PlayStoreBillingClient, val skus: List<*>, val listener: SkuDetailsListener) : Callable<Any?> {
    override fun call(): Any? {
        listener.onSkuDetailsResponse(client.disconnectedResult(), null)
        return null
    }
}

class SkuDetailsTimeoutAction(val client: PlayStoreBillingClient, val kind: Int, val listener: SkuDetailsListener) : Runnable {
    override fun run() {
        listener.onSkuDetailsResponse(TIMEOUT, null)
    }
}

/** Collects the purchases the account owns and hands them to the helper. */
class OwnedPurchasesListener(val owned: HashSet<StorePurchase>, val helper: CSGoogleBillingHelper) {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<StorePurchase>) {
        if (result.a == 0) {
            owned.addAll(purchases)
            helper.handlePurchases(owned)
        }
    }
}

/** Asks the billing service for the owned purchases; without a service it answers disconnected. */
class PurchasesQueryCall(val client: PlayStoreBillingClient, val kind: Int, val listener: OwnedPurchasesListener) : Callable<Any?> {
    override fun call(): Any? {
        listener.onQueryPurchasesResponse(client.disconnectedResult(), emptyList())
        return null
    }
}

class PurchasesTimeoutAction(val client: PlayStoreBillingClient, val listener: OwnedPurchasesListener) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(TIMEOUT, emptyList())
    }
}

/** The connection to the Play Store's billing service: once connected, the prices are fetched. */
class BillingServiceConnection(val client: PlayStoreBillingClient, val helper: CSGoogleBillingHelper) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.connectionState = 2
        helper.querySkuDetails(b.h)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.connectionState = 0
    }
}

/**
 * The server's answer to marking a Google Play purchase paid: a success consumes the purchase.
 * Either way the controller may mark the next one.
 */
class MarkPaidResultHandler(val helper: CSGoogleBillingHelper, val sku: String, val purchaseToken: String, val kind: Int) : ResponseCallback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        helper.cloudNetController.isMarkingPaid = false
        val entity = response.body()?.let { helper.cloudNetController.gson?.fromJson(it, CSMarkPaidEntity::class.java) }
        if (entity != null && entity.success) {
            helper.consumePurchase(sku, purchaseToken)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        helper.cloudNetController.isMarkingPaid = false
    }
}

/** The purchases waiting for the server, by SKU. */
object PendingPurchaseMapFactory : () -> Map<Any, Any> {
    override fun invoke(): Map<Any, Any> = HashMap()
}

/** The SKU details by SKU, empty until the store answers. */
object SkuDetailsMapFactory : () -> MutableLiveData<Map<String, Any>> {
    override fun invoke(): MutableLiveData<Map<String, Any>> = MutableLiveData<Map<String, Any>>(HashMap())
}
