/*
 * Holds sync status flags per category, and whether sync is enabled depends only on common_status.
 */
package com.calvotro.clover_cloud.cloudpage.models

data class CSSyncInfoModel (
    val common_status: Boolean,
    val attachment_status: Boolean,
    val doc_status: Boolean,
    val entity_status: Boolean
) {
    val isEnableSync: Boolean
        get() = common_status
}
