/*
 * Wraps a list of documents holding T items, plus metadata; either may be null.
 */
package com.calvotro.clover_cloud.models.syncv3

import java.io.Serializable

class CSSyncV3DocResponseModel<T> : Serializable {
    var docs: List<DocEntity<T>>? = null
    var meta: MetaEntity? = null
}
