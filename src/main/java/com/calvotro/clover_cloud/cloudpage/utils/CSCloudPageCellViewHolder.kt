/*
 * Connects the ReportAdapter list to cloud page cells. Each holder wraps one cell view built by
 * CSCloudPageRvFactory and, on bind, passes the model, its cellId and the shared cell manager to
 * the cell's setUpModel.
 */
package com.calvotro.clover_cloud.cloudpage.utils

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.logDebug

class CSCloudPageCellViewHolder(
    val itemCellView: CLCloudPageCell<out CSBaseCellConfig>,
    val cellManager: CSCloudPageCellManager
) : ReportAdapter.ItemViewHolder<CSCellModel?>(itemCellView) {

    override fun bindTo(itemModel: CSCellModel?) {

        logDebug("CSCloudPageCellViewHolder") { "CSCloudPageCellViewHolder bindTo itemModel:${itemModel?.cellId}" }
        // A null model skips setUpModel, so a reused view keeps whatever it last showed.
        itemModel?.let {
            itemCellView.setUpModel(
                model = it,
                cellManager = cellManager,
                cellId = itemModel.cellId
            )
        }
    }
}
