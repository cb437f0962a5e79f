/*
 * Config for the user header cell; generateCellView creates a CLCloudUserHeadCell in the given
 * context.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig

class CLCloudUserHeadConfig : CSBaseCellConfig() {

    override fun generateCellView(context: Context): CLCloudPageCell<out CSBaseCellConfig> {
        return CLCloudUserHeadCell(context)
    }

}
