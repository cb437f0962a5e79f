/*
 * Supplies corner radius and border width, both in dp and defaulting to 0, to the background
 * button view it creates.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudBackgroundButtonItemConfig: CSBaseActionItemConfig() {

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudBackgroundButtonItemBase(context)
    }

    var radius = 0
        private set
    var border = 0
        private set
}
