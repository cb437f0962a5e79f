/*
 * Defines what a cloud page provides, plus a shared reload routine. reload fetches page data
 * through the controller and hands it to loadData on the main thread. Repeated reloads are
 * funnelled through one reloadFlow, so the first runs at once and later bursts are debounced.
 */
package com.calvotro.clover_cloud.cloudpage.page

import com.calvotro.ibetter.logDebug
import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

interface CSCloudPageDisplayPage {
    var currentPageId: String?
    val activityContext: Activity?
    val pageLifeCycle: Lifecycle?
    val containerView: View?
    var reloadFlow: MutableStateFlow<Long>?
    var isPaused: Boolean
    var oldScrollYPos: Int

    fun closePage()
    fun findCellByCellId(cellId: String): View?
    fun loadData(pageData: Map<String, List<Pair<String, CSCellModel>>>, manager: CSCloudPageCellManager)

    fun showShareSheet(sheet: CSCloudPageBottomSheet)

    suspend fun reload(controller: CSCloudPageController, manager: CSCloudPageCellManager) {
        logDebug("CSCloudPageDisplayPage") { "reload start currentPageId:$currentPageId lifecycle:${pageLifeCycle?.currentState} isPaused:$isPaused" }
        // Reloads only when the page has no lifecycle, or is at least STARTED and not paused;
        // otherwise the call does nothing.
        if (pageLifeCycle == null || (pageLifeCycle!!.currentState >= Lifecycle.State.STARTED && !isPaused)) {
            // The first eligible call creates the flow and stays suspended collecting it, since a
            // StateFlow never completes; later calls only push a timestamp at the end.
            if (reloadFlow == null) {
                reloadFlow = MutableStateFlow(0L)
                val firstCall = AtomicBoolean(true)
                val reloadAction: suspend (Long) -> Unit = {
                    currentPageId?.let { pageId ->
                        logDebug("CSCloudPageDisplayPage") { "reload controller.loadPageData:$currentPageId" }
                        val pageData = controller.loadPageData(pageId)
                        // Data is fetched in the calling coroutine, but loadData runs in MainScope
                        // on the main thread.
                        MainScope().launch {
                            loadData(pageData, manager)
                        }
                    }
                }
                // The first value reloads at once; later values are debounced.
                reloadFlow?.let { flow ->
                    flow.dropWhile { time ->
                        val isFirst = firstCall.getAndSet(false)
                        if (isFirst) {
                            reloadAction(time)
                        }
                        // Only the initial 0 value is dropped, after being loaded directly; later
                        // timestamps go on to debounce, so values within 1 ms collapse into one
                        // reload.
                        isFirst
                    }.debounce(1).collect { reloadAction(it) }
                }
            }
            reloadFlow?.value = System.currentTimeMillis()
        }
    }
}
