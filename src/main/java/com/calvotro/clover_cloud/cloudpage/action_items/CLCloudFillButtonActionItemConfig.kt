/*
 * Config for the filled button action item, whose only job here is to create a
 * CLCloudFillButtonActionItemBase when an action item view is needed.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context

import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

/**
 * description：带有background的按钮
 */
internal class CLCloudFillButtonActionItemConfig : CSBaseActionItemConfig() {
    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudFillButtonActionItemBase(context)
    }
}
