/*
 * Lazy log text marking the end of container setup for a user token.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerInitEndMessage(private val userToken: String) :
    () -> String {
    override fun invoke(): String = "init userToken:${userToken} container end"
}
