/*
 * Wraps only the root of the cloud list page; bind does no lookups and just stores the view.
 */
package com.calvotro.ibetter

import android.view.View

/**
 * View binding of cs_cloud_page_list: the root only. A missing view fails the bind.
 */
class CsCloudPageListBinding(val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudPageListBinding(
            view
        )
    }
}
