/*
 * bind wraps an inflated view and its view_ais child. @JvmStatic makes bind callable from Java as
 * a static method.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_actions: viewAis. A missing view fails the bind.
 */
class CsCloudPageActionsBinding(val root: View, val viewAis: CSAisContainer) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudPageActionsBinding(
            view,
            view.findViewById(R.id.view_ais)
        )
    }
}
