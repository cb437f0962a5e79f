/*
 * Routes clover-scheme URLs by host to handler maps keyed by the URL path, logging the URL and
 * then its host and path when debug tracking is on. Blank strings and other schemes stop after the
 * first log step, and a path with no registered handler does nothing.
 */
package com.calvotro.ibetter

import android.net.Uri

object UrlDispatcher {

    val innerActions = LinkedHashMap<String?, (Uri) -> Unit>()
    /**
     * Stays null until assigned, so cl_op URLs are dropped before then.
     */
    var pendingActions: MutableMap<String?, (Uri) -> Unit>? =
        null

    fun dispatch(url: String) {
        val urlAction = UrlLogAction(url)
        if (AnalyticsTracker.debugEnabled) {
            urlAction.invoke()
        }
        if (!url.isBlank() && Uri.parse(url).scheme == "clover") {
            val uri = Uri.parse(url)
            val host = uri.host
            val path = uri.path
            val hostPathAction = HostPathAction(host, path, 1)
            if (AnalyticsTracker.debugEnabled) {
                hostPathAction.invoke()
            }
            when (host) {
                "local_action" -> {
                }
                "cl_op" -> pendingActions?.get(path)
                    ?.invoke(uri)
                "inner_action" -> {
                    innerActions[path]
                    ?.invoke(uri)
                }
                "open_page" -> when (path) {
                    // referencing the object only runs its initialisation
                    "/cs_upgrade_dialog" -> AnalyticsManager
                }
            }
        }
    }

}
