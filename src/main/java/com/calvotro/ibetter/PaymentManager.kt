/*
 * Routes purchases and pro-state refreshes through either Google Play billing or Alipay, depending
 * on paymentType, and keeps purchase records in a private shared-preferences store keyed by SKU.
 * paymentType, packageName and cloudNetController are lateinit, so they must be set before
 * purchaseProduct or restoreLocalPurchases runs, or those calls throw. refreshProState does
 * nothing until currentProState is assigned and proStateObserved is true. One instance per process
 * is handed out through the factory.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.CSAlipaySuccessModel

class PaymentManager(val application: Application) {

    lateinit var paymentType: PaymentType
    lateinit var packageName: String
    lateinit var cloudNetController: BrowserManager // for Alipay

    var proStateObserved = false
    lateinit var currentProState: MutableLiveData<Int>

    /**
     * For Google Play, a user who is already pro only sees a toast; otherwise billing launches
     * only when the SKU's details are already cached.
     */
    fun purchaseProduct(activity: Activity, tvBuyNow: TextView, sku: String) {
        when (paymentType) {
            PaymentType.GOOGLE_PAY -> {
                if (CloudSyncBase.hasLocalPurchase(activity.application)) {
                    Toast.makeText(activity, activity.getString(R.string.cs_pay_already_pro), Toast.LENGTH_LONG).show()
                } else {
                    val googleBillingHelper = CSGoogleBillingHelper.getInstance(application)
                    // The !! throws if the cache LiveData holds no map yet, while an unknown SKU
                    // yields null and goes to the retry branch.
                    val skuDetails = googleBillingHelper.skuDetailsCache.value!![sku]
                    if (skuDetails != null) {
                        googleBillingHelper.launchBillingFlow(activity, skuDetails)
                    } else {
                        // the price label has not been updated, get it again when the user clicks
                        googleBillingHelper.fetchPriceLabel()
                        // This toast uses the helper's context, not the activity passed in.
                        val context = googleBillingHelper.context
                        Toast.makeText(context, context.getString(R.string.cs_pay_google_play_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            PaymentType.ALIPAY -> {
                if (!PremiumCheck.initialized) {
                    PremiumCheck.loadSettings(activity)
                }
                // A stored Alipay result takes priority: the button is disabled and relabeled
                // while that order is checked, and no new order is created.
                if (PremiumCheck.aliResultInfo != null) {
                    tvBuyNow.isClickable = false
                    tvBuyNow.setText(R.string.cs_check_ali_pay_checking)
                    AlipayOrderChecker.checkAlipayOrder(application, cloudNetController)
                    return
                }
                if (CloudSyncBase.hasLocalPurchase(activity.application)) {
                    Toast.makeText(activity, activity.getString(R.string.cs_pay_already_pro), Toast.LENGTH_LONG).show()
                } else {
                    AlipayPayManager.getInstance(activity).createAlipayOrder(activity, cloudNetController, sku, packageName)
                }
            }
        }
    }

    fun refreshProState() {
        // Without this guard, reading the uninitialized lateinit currentProState would throw.
        if (!proStateObserved) return

        val loginState = CloudSyncBase.getLoginState(application)
        currentProState.postValue(loginState)
        // postValue lets this run from any thread, and owned purchases are queried on the executor
        // only when the login state is 1.
        if (loginState == 1) {
            ExecutorHelper.getExecutor().execute {
                CSGoogleBillingHelper.getInstance(application).queryOwnedPurchases()
            }
        }
    }

    fun saveLocalPurchase(sku: String, purchaseInfo: String) {
        // apply writes asynchronously, and a later save for the same SKU replaces the earlier
        // record.
        application.applicationContext.getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", Context.MODE_PRIVATE).edit().putString(sku, purchaseInfo).apply()
    }

    fun restoreLocalPurchases() {
        if (CloudSyncBase.isUserSignedIn(application)) {
            // reading the preferences may throw; treat that as no local purchases
            val localPurchases: MutableMap<String, String>? = try {
                // The unchecked cast relies on every stored value being a String, as
                // saveLocalPurchase writes them.
                application.applicationContext.getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", Context.MODE_PRIVATE).all as MutableMap<String, String>?
            } catch (e: NullPointerException) {
                null
            }

            if (localPurchases != null && localPurchases.isNotEmpty()) {
                // The store is read a second time for iteration, and entries stay stored after
                // verification, so each restore resends every saved purchase.
                val itr = try {
                    application.applicationContext.getSharedPreferences("PREFERENCE_NAME_LOCAL_PURCHASE", Context.MODE_PRIVATE).all as MutableMap<String, String>?
                } catch (e: NullPointerException) {
                    null
                }

                if (itr != null) for ((sku, purchaseInfo) in itr) {
                    when (paymentType) {
                        PaymentType.GOOGLE_PAY -> {
                            CSGoogleBillingHelper.getInstance(application).verifyPurchase(sku, purchaseInfo, packageName)
                        }
                        PaymentType.ALIPAY -> {
                            // A record that does not parse into a model is skipped.
                            var successModel = CSAlipaySuccessModel.generateModelFromJson(purchaseInfo)
                            if (successModel != null) {
                                AlipayPayManager.getInstance(application).requestAlipaySuccess(successModel, cloudNetController)
                            }
                        }
                    }
                }
            }
        }
    }

    class Factory {
        /**
         * The second null check inside the lock stops two threads from both constructing an
         * instance, and the first caller's application is kept for the life of the process.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: PaymentManager(context.applicationContext as Application).also { instance = it }
        }
    }

    companion object {
        @Volatile private var instance: PaymentManager? = null
        val factory = Factory()
    }
}
