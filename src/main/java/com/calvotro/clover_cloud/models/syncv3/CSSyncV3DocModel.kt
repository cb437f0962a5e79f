/*
 * Holds one document to sync: its id and type are required, and the other fields start null, zero
 * or false.
 */
package com.calvotro.clover_cloud.models.syncv3

class CSSyncV3DocModel(
    var model_id: String,
    var model_type: String
) {
    var diff: String? = null
    var type: Int = 0
    var is_init: Boolean = false
    var init_encoded: String? = null
    var encoded_version: Int = 0
    var state_vector: String? = null
}
