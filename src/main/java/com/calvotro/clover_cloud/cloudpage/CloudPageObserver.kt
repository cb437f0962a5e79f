/*
 * Receives page callbacks from the cldp page system. Network load start and end are only logged,
 * while page updates are passed on to the controller inside a coroutine on its own scope.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.CellChange
import com.chii.cldp.PageObserver
import com.calvotro.ibetter.Analytics
import kotlinx.coroutines.launch

class CloudPageObserver(val controller:CSCloudPageController):PageObserver {
    override fun pageBeginLoadingFromNetwork(pageId: String) {
        Analytics.logDebug(CSCloudPageController.TAG) {
            "CloudPageObserver pageBeginLoadingFromNetwork $pageId"
        }
    }

    override fun pageEndLoadingFromNetwork(pageId: String, succeed: Boolean) {
        Analytics.logDebug(CSCloudPageController.TAG) {
            "CloudPageObserver pageEndLoadingFromNetwork $pageId, succeed $succeed"
        }
    }

    override fun pageUpdated(pageId: String, networkUpdated: Boolean, cellChanges: List<CellChange>) {
        // The callback returns at once, and controller.pageUpdated runs later on cldpDispatcher;
        // the networkUpdated flag is not passed on.
        controller.scope.launch(controller.cldpDispatcher) {
            controller.pageUpdated(pageId, cellChanges)
        }
    }
}
