/*
 * Config for the user navigation cell; generateCellView creates a CLCloudUserNavCell.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudUserNavConfig : CSBaseCellConfig() {

    /**
     * Nullable, with a private setter, so other classes can read it but not assign it.
     */
    var avatar_height: Int? = null
        private set

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudUserNavCell(context)
    }

}
