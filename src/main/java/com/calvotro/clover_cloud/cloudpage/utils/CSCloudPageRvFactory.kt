/*
 * Builds the list's item views. Each view type is mapped through CSCloudPageConfigProvider to a
 * cell type and config, and the config generates the cell view. That view is configured, given a
 * click handler and wrapped in a CSCloudPageCellViewHolder. Creation uses an empty cell id; the
 * per-item model arrives later through bindTo.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageConfigProvider
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudCutlineCell
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.logDebug

// 代码生成了Cell
class CSCloudPageRvFactory(
    context: Context,
    private val currentPageId: String,
    private val configProvider: CSCloudPageConfigProvider,
    private val cellManager: CSCloudPageCellManager
) : ReportAdapter.AdapterBuilder(context) {

    private val TAG = "CSCloudPageRvFactory"

    private fun generateCellViewHolder(cell: CLCloudPageCell<out CSBaseCellConfig>): ReportAdapter.ItemViewHolder<*> {
        return CSCloudPageCellViewHolder(cell, cellManager)
    }

    /**
     * Only the parent-based overload below builds holders; this one yields none.
     */
    override fun createViewHolder(itemView: View, viewType: Int): ReportAdapter.ItemViewHolder<*>? {
        return null
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ReportAdapter.ItemViewHolder<*> {
        val itemViewType = configProvider.viewTypeToCellType(viewType)
        val cellConfig = configProvider.getCellConfigByType(itemViewType)
        // The zindex flag is read with an empty cell id, so every cell of this page starts with
        // the same page-level value. The value is null when the flag or its integer is absent.
        val defaultZIndex = CSCloudPageController.currentController.container.getCellFlag(
            currentPageId, "", "zindex"
        )?.intValue()

        logDebug(TAG) {
            "createViewHolder viewType:$viewType cellType:$itemViewType config:$cellConfig"
        }

        val cellView = cellConfig?.generateCellView(context)

        // With no config for the type, or no view from the config, a CLCloudCutlineCell fills the
        // slot so the adapter still gets a holder.
        val rvCell = if (cellConfig != null && cellView != null) {

            cellView.zIndex = defaultZIndex

            cellView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            cellView.setUpConfig(
                cellType = itemViewType,
                cellId = "",
                pageId = currentPageId,
                config = cellConfig,
                cellManager = cellManager
            )

            // The handler reads cellView.pageId and cellView.cellId when the click happens, not at
            // creation. It therefore sends whatever ids the cell holds at that time rather than
            // the empty id set above.
            ClickBinder.bindClick(cellView) {
                // 触发响应
                CSCloudPageController.currentController
                    .container
                    .performCellKeyedAction(cellView.pageId, cellView.cellId, "action", null, null)
            }

            cellView
        } else {
            CLCloudCutlineCell(context)
        }

        return generateCellViewHolder(rvCell)
    }
}
