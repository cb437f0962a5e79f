/*
 * Finds the user-head views of a cloud page once, so callers use typed fields instead of repeated
 * lookups. summaryLayout comes from the summary_layout id.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_user_head: avatar, title, subtitle, summaryLayout, summary. A missing view fails the bind.
 */
class CloudUserHeadBinding(val root: View, val avatar: ImageView, val title: TextView, val subtitle: TextView, val summaryLayout: View, val summary: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CloudUserHeadBinding(
            view,
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.title),
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.summary_layout),
            view.findViewById(R.id.summary)
        )
    }
}
