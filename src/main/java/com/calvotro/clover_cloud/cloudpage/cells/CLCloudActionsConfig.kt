/*
 * Cell config for the actions row, carrying ais layout options and creating a CLCloudActionsCell.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

/**
 * CLCloudActionsCell.setUpConfig reads ais.distribution.
 */
internal class CLCloudActionsConfig : CSBaseCellConfig() {
    // ais-action-items
    var ais: CLCellConfigAisEntity? = null

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudActionsCell(context)
    }
}
