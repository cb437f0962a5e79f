/*
 * Mirrors one displayed page's Android lifecycle into the cloud page container, keyed by pageId.
 * Start and resume mark the page active and current, pause and stop undo that, and destroy drops
 * the page from the controller. Each container call goes through safe calls, so when
 * requireCloudpageController yields null the event is only logged.
 */
package com.calvotro.clover_cloud.cloudpage

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage
import com.calvotro.ibetter.logDebug

// Forwards the lifecycle of a displayed page to the cloud page container.
class CSCloudPageControllerPageObserver(
    private val page: CSCloudPageDisplayPage,
    private val pageId: String,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        CSCloudPageController.currentPageId = pageId
        logDebug(CSCloudPageController.TAG) { "addPage onResume pageId:${pageId} " }
        CSCloudPageController.requireCloudpageController()?.container?.reloadPageForForeground(pageId, true)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        logDebug(CSCloudPageController.TAG) { "addPage onPause pageId:${pageId} " }
        page.isPaused = true
        CSCloudPageController.requireCloudpageController()?.container?.reloadPageForBackground(pageId)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Cleared only if still this page's id: if page A resumes, then B resumes, then A stops,
        // currentPageId stays B.
        if (CSCloudPageController.currentPageId == pageId) CSCloudPageController.currentPageId = null
        logDebug(CSCloudPageController.TAG) { "addPage onStop pageId:${pageId} " }

        // CSCloudPageDeConstruct pages skip the appear and disappear reloads yet still get
        // foreground, background and drop calls.
        if (page !is CSCloudPageDeConstruct)
            CSCloudPageController.requireCloudpageController()?.container?.reloadPageForDisappear(pageId)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        logDebug(CSCloudPageController.TAG) { "addPage onDestroy pageId:${pageId} " }
        CSCloudPageController.requireCloudpageController()?.dropPage(pageId)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        logDebug(CSCloudPageController.TAG) { "addPage onStart pageId:${pageId} " }
        // Undoes the flag set in onPause, for every page type.
        page.isPaused = false
        if (page !is CSCloudPageDeConstruct)
            CSCloudPageController.requireCloudpageController()?.container?.reloadPageForAppear(pageId, true)
    }
}
