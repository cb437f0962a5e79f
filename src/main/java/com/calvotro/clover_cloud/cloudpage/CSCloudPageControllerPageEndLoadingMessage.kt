/*
 * Lazy log text for the end of a page's network load and whether it succeeded.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerPageEndLoadingMessage(
    private val pageId: String,
    private val success: Boolean
) : () -> String {
    override fun invoke(): String = "pageEndLoadingFromNetwork pageId:${pageId} success:${success}"
}
