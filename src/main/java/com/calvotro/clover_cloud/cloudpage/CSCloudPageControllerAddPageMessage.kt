/*
 * Lazy log-message builder for adding a page; the text is formatted only when invoked, not on
 * construction.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage

private class CSCloudPageControllerAddPageMessage(
    private val pageId: String,
    private val page: CSCloudPageDisplayPage
) :
    () -> String {
    override fun invoke(): String = "addPage pageId:${pageId} page:${page}"
}
