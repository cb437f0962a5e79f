/*
 * Cell config for the divider line; it only creates a CLCloudCutlineCell.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

internal class CLCloudCutlineConfig : CSBaseCellConfig() {
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudCutlineCell(context)
    }
}
