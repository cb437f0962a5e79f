/*
 * Holds the tip label's border and corner settings and creates a CLCloudTipActionItem.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

internal class CLCloudTipActionItemConfig : CSBaseActionItemConfig() {
    /**
     * Hex color without '#'; null gives a transparent border.
     */
    var border_color: String? = null
    var radius: Double = 0.0
    var border_width: Int = 0

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudTipActionItem(context)
    }
}
