/*
 * Builds a log line that embeds the current user's toString output.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity

class VerifyAuthUserLog(private val currentUser: CSUserEntity) : () -> String {
    override fun invoke(): String {
        return "verifyAuth currentUser:$currentUser"
    }

}
