/*
 * Serializable metadata holding only a nullable slot_uuid, which is unset by default.
 */
package com.calvotro.clover_cloud.models.syncv3

import java.io.Serializable

class MetaEntity : Serializable {
    var slot_uuid: String? = null
}
