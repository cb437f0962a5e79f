/*
 * Pairs a mutable list of documents to update with an optional string map of metadata.
 */
package com.calvotro.clover_cloud.models.syncv3

data class RequestUpdateDoc(
    var docs: MutableList<CSSyncV3DocModel>,
    var meta: MutableMap<String, String>? = null
)
