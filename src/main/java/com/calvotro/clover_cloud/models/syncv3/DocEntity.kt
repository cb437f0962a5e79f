/*
 * Holds one document record with its encodings, timestamps, state vector, diff and a ydoc list of
 * T. Every field defaults to null or false, so any subset may be filled in. Equality and copy
 * cover all of them.
 */
package com.calvotro.clover_cloud.models.syncv3

data class DocEntity<T>(
    var app: String? = null,
    var rejected: Boolean = false,
    var user_token: String? = null,
    var model_type: String? = null,
    var model_id: String? = null,
    var encoded: String? = null,
    var encoded_version: String? = null,
    var synced_at: String? = null,
    var jsoned_at: String? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var state_vector: String? = null,
    var diff: String? = null,

    var ydoc:List<T>? = null,
)
