/*
 * Holds the views of the cloud page's navigation bar. titleView comes from title_view, and the two
 * containers come from view_ais_left and view_ais_right.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.TextView
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_nav: titleView, viewAisLeft, viewAisRight. A missing view fails the bind.
 */
class CsCloudPageNavBinding(val root: View, val titleView: TextView, val viewAisLeft: CSAisContainer, val viewAisRight: CSAisContainer) {
    companion object {
        /**
         * Static, so Java callers can use bind without Companion.
         */
        @JvmStatic
        fun bind(view: View) = CsCloudPageNavBinding(
            view,
            view.findViewById(R.id.title_view),
            view.findViewById(R.id.view_ais_left),
            view.findViewById(R.id.view_ais_right)
        )
    }
}
