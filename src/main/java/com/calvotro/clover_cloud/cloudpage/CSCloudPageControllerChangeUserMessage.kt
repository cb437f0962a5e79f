/*
 * Lazy log text for a user change; it reads the controller's current token at invoke time, not
 * construction.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerChangeUserMessage(
    private val newToken: String,
    private val controller: CSCloudPageController
) : () -> String {
    override fun invoke(): String =
        "changeUser newUserToken:${newToken} currentUserToken:${controller.currentUserToken}"
}
