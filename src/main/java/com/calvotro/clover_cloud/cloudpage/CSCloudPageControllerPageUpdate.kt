/*
 * Handles a page update by reloading that page with this controller and its cell manager; the
 * changes themselves are only logged.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.CellChange
import com.calvotro.ibetter.logDebug

internal suspend fun CSCloudPageController.pageUpdated(
    pageId: String,
    changes: List<CellChange>
) {
    logDebug(CSCloudPageController.TAG) { "pageUpdated pageId:${pageId} changes:${changes}" }
    // If getPage yields null, nothing is reloaded.
    CSCloudPageController.getPage(pageId)?.reload(this, this.cellManager)
    logDebug(CSCloudPageController.TAG) { "pageUpdated pageId:${pageId} end" }
}
