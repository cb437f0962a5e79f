/*
 * bind looks up no children; it just wraps the given view as root. @JvmStatic lets Java callers do
 * this statically.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View

/**
 * View binding of cs_cloud_page_cutline: the root only. A missing view fails the bind.
 */
class CsCloudPageCutlineBinding(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudPageCutlineBinding(
            view
        )
    }
}
