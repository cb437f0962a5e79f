/*
 * bind keeps the given view as root and finds the FrameLayout with id container within its
 * subtree.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import android.widget.FrameLayout
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_web: container. A missing view fails the bind.
 */
class CsCloudPageWebBinding(val root: View, val container: FrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudPageWebBinding(
            view,
            view.findViewById(R.id.container)
        )
    }
}
