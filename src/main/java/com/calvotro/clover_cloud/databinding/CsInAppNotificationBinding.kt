/*
 * bind expects a view already inflated from cs_in_app_notification and pulls title, subtitle and
 * close_button out of it. CSInAppNotificationView calls it right after inflating with attachToRoot
 * false.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_in_app_notification: title, subtitle, closeButton. A missing view fails the bind.
 */
class CsInAppNotificationBinding(val root: View, val title: TextView, val subtitle: TextView, val closeButton: ImageView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsInAppNotificationBinding(
            view,
            view.findViewById(R.id.title),
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.close_button)
        )
    }
}
