/*
 * Lazy log text for starting init with a user token, including the controller's own toString.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerInitUserMessage(
    private val userToken: String,
    private val controller: CSCloudPageController,
) : () -> String {
    override fun invoke(): String = "init userToken:${userToken} this:${controller}"
}
