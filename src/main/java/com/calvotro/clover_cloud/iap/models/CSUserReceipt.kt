/*
 * Stores a purchase receipt as a string-keyed map decoded from JSON and exposes typed views that
 * are recomputed from the map on each access. Timestamp keys go through getLongValue. isExpired
 * checks expires_at and expired against the system clock. The companion uses the shared Gson
 * instance to convert receipt lists to and from JSON.
 */
package com.calvotro.clover_cloud.iap.models

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class CSUserReceipt : HashMap<String, Any>() {

    private fun getDoubleValue(key: String): Double? {
        val value: Any? = this.get(key)
        return (value as Number?)?.toDouble()
    }

    private fun getIntValue(key: String): Int? {
        val value: Any? = this.get(key)
        return (value as Number?)?.toInt()
    }

    /**
     * Long keeps the full range of second-based timestamps, and fractional values are truncated.
     */
    private fun getLongValue(key: String): Long? {
        val value: Any? = this.get(key)
        return (value as Number?)?.toLong()
    }

    val cancellation_at: Long? get() = this.getLongValue("cancellation_at")
    val expired: Boolean? get() = this["expired"] as Boolean?
    val expires_at: Long? get() = this.getLongValue("expires_at")
    val original_purchase_date: Long? get() = this.getLongValue("original_purchase_date")
    val original_transaction_id: String? get() = this["original_transaction_id"] as String?
    val product_groups: List<String>? get() = this["product_groups"] as List<String>?
    val product_id: String? get() = this["product_id"] as String?
    val product_type: String? get() = this["product_type"] as String?
    val purchase_date: Long? get() = this.getLongValue("purchase_date")
    val renewable: Boolean? get() = this["renewable"] as Boolean?
    val transaction_id: String? get() = this["transaction_id"] as String?

    companion object {
        // Malformed JSON prints a stack trace and yields null instead of throwing.
        fun listFromJson(json: String): List<CSUserReceipt>? {
            val gson = CSCloudPageController.gson
            return try {
                val listType = object : TypeToken<List<CSUserReceipt>>() {}.type
                gson.fromJson(json, listType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }

        // Because the class is a map, each receipt is written as a JSON object of its entries,
        // which listFromJson can read back.
        fun listToJson(list: List<CSUserReceipt>): String {
            return CSCloudPageController.gson.toJson(list)
        }
    }

    // expires_at is in seconds; without it, a receipt explicitly marked as not expired never expires
    val isExpired: Boolean get() {
        // The value is converted from seconds to milliseconds, so 5,000 s becomes 5,000,000 ms. If
        // expires_at is absent and expired is true or missing, the cutoff is 0, so the receipt
        // counts as expired.
        val expires_at = this.expires_at?.let { it * 1000 } ?: if (expired == false) Long.MAX_VALUE else 0L
        return expires_at < System.currentTimeMillis()
    }
}
