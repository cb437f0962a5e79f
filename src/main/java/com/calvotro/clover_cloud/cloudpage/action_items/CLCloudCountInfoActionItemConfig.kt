/*
 * Holds optional title and subtitle text settings for the view it creates. Either may be null, and
 * the view then leaves that text as laid out.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTitleConfig

class CLCloudCountInfoActionItemConfig : CSBaseActionItemConfig() {

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudCountInfoActionItem(context)
    }

    var title: CSTitleConfig? = null
        private set
    var subtitle: CSTitleConfig? = null
        private set
}
