/*
 * Holds a nullable success flag, policy number and alert, all null until set.
 */
package com.calvotro.clover_cloud.models.user_entities

class CSDoubleAuthEntity {
    var success: Boolean? = null
    var policy: Int? = null
    var alert: CSAlertEntity? = null
}
