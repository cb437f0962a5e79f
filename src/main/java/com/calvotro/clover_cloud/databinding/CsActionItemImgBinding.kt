/*
 * bind searches the view and its descendants for image_icon, so the view passed in should be the
 * inflated layout's root.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import android.widget.ImageView
import com.calvotro.clover_cloud.R

/**
 * View binding of an action item: imageIcon. A missing view fails the bind.
 */
class CsActionItemImgBinding(val root: View, val imageIcon: ImageView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsActionItemImgBinding(
            view,
            view.findViewById(R.id.image_icon)
        )
    }
}
