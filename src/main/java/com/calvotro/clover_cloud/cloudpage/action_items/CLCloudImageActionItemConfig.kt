/*
 * Config for the image action item; it carries a border width and creates a
 * CLCloudImageActionItem.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

/**
 * description：图片
 */
internal class CLCloudImageActionItemConfig : CSBaseActionItemConfig() {
   /**
    * Read by CLCloudImageActionItem through a safe cast; the default is 0.
    */
   var border_width: Int = 0

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudImageActionItem(context)
    }
}
