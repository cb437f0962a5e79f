/*
 * Implements a display page with no container view: loadData has the cell manager build views for
 * the current page id and publishes them as a map from cell id to view. findCellByCellId reads
 * that map, observers collect it through cellMap, share sheets go through the activity's fragment
 * manager, and closePage does nothing.
 */
package com.calvotro.clover_cloud.cloudpage.page

import com.calvotro.ibetter.logDebug
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CSCloudPageDeConstruct(pageId: String, val pageUrl: String, val lifecycle: Lifecycle?, val activity: FragmentActivity): CSCloudPageDisplayPage {
    override var reloadFlow: MutableStateFlow<Long>? = null
    override var isPaused: Boolean = false
    override var currentPageId: String? = pageId
    override var oldScrollYPos = 0

    /**
     * Replaced whole on each load, so collectors of cellMap see each new map as one value.
     */
    private val _cellMap = MutableStateFlow<Map<String, View>>(emptyMap())
    val cellMap: StateFlow<Map<String, View>> = _cellMap

    override fun closePage() {}
    override fun findCellByCellId(cellId: String): View? = _cellMap.value.get(cellId)
    override val activityContext: Activity get() = activity
    override val pageLifeCycle: Lifecycle? get() = lifecycle
    override val containerView: View? get() = null
    override fun loadData(page_data: Map<String, List<Pair<String, CSCellModel>>>, manager: CSCloudPageCellManager) {
        logDebug(TAG) { "loadData currentPageId:$currentPageId" }
        // With a null page id nothing is built and the previous map stays.
        currentPageId?.let { pageId ->
            _cellMap.value = manager.loadCellMapByData(page_data, pageId)
        }
    }

    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(activity.supportFragmentManager, "dialog")
    }
}
