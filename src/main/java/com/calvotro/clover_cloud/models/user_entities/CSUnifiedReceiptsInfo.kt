/*
 * Describes one receipt: the product id, type and groups, renewal and expiry flags, and the
 * current and original transaction ids with their times.
 */
package com.calvotro.clover_cloud.models.user_entities

data class CSUnifiedReceiptsInfo (
    val product_id: String,
    val product_type: String,
    val product_groups: List<String>,
    val renewable: Boolean,
    val expired: Boolean,
    val updated_at: Long,
    val transaction_id: String,
    val purchase_date: Long,
    val original_transaction_id: String,
    val original_purchase_date: Long,
)
