package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

/**
 * Config for the debug action-item cell; each generateCellView call creates a new debug cell for
 * the given context.
 */
class CLCloudPageDebugActionItemConfig : CSBaseCellConfig() {
    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        val cell = CLCloudPageDebugActionItemCell(context)
        return cell
    }
}
