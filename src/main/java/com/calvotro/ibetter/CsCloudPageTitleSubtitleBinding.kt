/*
 * Binds the icon, title and subtitle of a cloud page row whose root must be a ViewGroup.
 */
package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_title_subtitle: icon, title, subtitle. A missing view fails the bind.
 */
class CsCloudPageTitleSubtitleBinding(val root: ViewGroup, val icon: ImageView, val title: TextView, val subtitle: TextView) {
    companion object {
        /**
         * The root is cast with as, so a root that isn't a ViewGroup throws ClassCastException
         * before any lookup.
         */
        @JvmStatic
        fun bind(view: View) = CsCloudPageTitleSubtitleBinding(
            view as ViewGroup,
            view.findViewById(R.id.icon),
            view.findViewById(R.id.title),
            view.findViewById(R.id.subtitle)
        )
    }
}
