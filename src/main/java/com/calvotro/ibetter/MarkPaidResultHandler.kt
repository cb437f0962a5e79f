/*
 * Retrofit callback for one mark-paid request. Both outcomes reset isMarkingPaid. Only a body that
 * the controller's gson parses into an entity with success set leads to consumePurchase.
 */
package com.calvotro.ibetter

import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity
import retrofit2.Call
import retrofit2.Response

/**
 * The server's answer to marking a Google Play purchase paid: a success consumes the purchase.
 * Either way the controller may mark the next one.
 */
class MarkPaidResultHandler(val helper: CSGoogleBillingHelper, val sku: String, val purchaseToken: String, val kind: Int) : ResponseCallback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Cleared before parsing, so the flag is already reset even if fromJson throws on a
        // malformed body.
        helper.cloudNetController.isMarkingPaid = false
        // A null body or a null gson leaves entity null, and then nothing is consumed.
        val entity = response.body()?.let { helper.cloudNetController.gson?.fromJson(it, CSMarkPaidEntity::class.java) }
        if (entity != null && entity.success) {
            helper.consumePurchase(sku, purchaseToken)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        helper.cloudNetController.isMarkingPaid = false
    }
}
