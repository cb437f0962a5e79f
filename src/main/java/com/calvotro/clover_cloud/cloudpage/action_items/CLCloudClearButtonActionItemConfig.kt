/*
 * Config for the clear button style; it adds no fields and only creates the clear button view.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudClearButtonActionItemConfig : CSBaseActionItemConfig() {

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudClearButtonActionItemBase(context)
    }

}
