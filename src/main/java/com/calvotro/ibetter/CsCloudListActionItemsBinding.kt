/*
 * Keeps the root and its view_ais container, typed as CSAisContainer, for the cloud list's
 * action-items row.
 */
package com.calvotro.ibetter

import android.view.View
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_list_action_items: viewAis. A missing view fails the bind.
 */
class CsCloudListActionItemsBinding(val root: View, val viewAis: CSAisContainer) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudListActionItemsBinding(
            view,
            view.findViewById(R.id.view_ais)
        )
    }
}
