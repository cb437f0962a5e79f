/*
 * Lazy log text noting that a page has begun loading from the network.
 */
package com.calvotro.clover_cloud.cloudpage

private class CSCloudPageControllerPageBeginLoadingMessage(private val pageId: String) :
    () -> String {
    override fun invoke(): String = "pageBeginLoadingFromNetwork pageId:$pageId"
}
