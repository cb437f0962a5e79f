/*
 * Registers a deconstructed page under the given page id by delegating to the controller's
 * addPage.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct

suspend fun CSCloudPageController.Companion.addDeConstructPage(pageId: String, page: CSCloudPageDeConstruct) {
    CSCloudPageController.addPage(pageId, page)
}
