/*
 * Stores a product record as a string-keyed map decoded from JSON and exposes typed read-only
 * views of its entries. Each property reads the map again on every access. Numeric keys pass
 * through the private Number converters, and listFromJson builds products from a JSON array.
 */
package com.calvotro.clover_cloud.iap.models

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class CSIapProduct : HashMap<String, Any>() {

    /**
     * Any stored Number converts, whether integer or floating. A missing key gives null, but a
     * present non-numeric value makes the cast throw ClassCastException.
     */
    private fun getDoubleValue(key: String): Double? {
        val value: Any? = this.get(key)
        return (value as Number?)?.toDouble()
    }

    /**
     * toInt truncates fractions, so 2.9 becomes 2.
     */
    private fun getIntValue(key: String): Int? {
        val value: Any? = this.get(key)
        return (value as Number?)?.toInt()
    }

    val amount: Double? get() = this.getDoubleValue("amount")
    val amount_origin: Double? get() = this.getDoubleValue("amount_origin")
    /**
     * Integer division: storage 2048 gives 2048 / 1000 = 2, so "2GB".
     */
    val formattedStorageSize: String get() = "${storage?.let { it / 1000 }}GB"
    /**
     * A missing key reads as false rather than null.
     */
    val hide: Boolean get() = this["hide"] as Boolean? ?: false
    val is_beta: Boolean get() = this["is_beta"] as Boolean? ?: false
    val period_number: Int? get() = this.getIntValue("period_number")
    val period_unit: Int? get() = this.getIntValue("period_unit")
    val product_groups: List<String>? get() = this["product_groups"] as List<String>?
    val product_id: String? get() = this["product_id"] as String?
    val product_subscription_group: String? get() = this["product_subscription_group"] as String?
    val product_type: String? get() = this["product_type"] as String?
    val renewable: Boolean? get() = this["renewable"] as Boolean?
    val src_type: String? get() = this["src_type"] as String?
    val storage: Int? get() = this.getIntValue("storage")
    val title: String? get() = this["title"] as String?

    companion object {
        fun listFromJson(json: String): List<CSIapProduct>? {
            val gson = CSCloudPageController.gson
            return try {
                // The anonymous TypeToken subclass keeps the generic element type, so each element
                // is built as CSIapProduct.
                val listType = object : TypeToken<List<CSIapProduct>>() {}.type
                gson.fromJson(json, listType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
    }
}
