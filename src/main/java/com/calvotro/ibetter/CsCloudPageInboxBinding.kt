/*
 * Collects the views of a cloud-page inbox item once, so callers use typed fields. ais comes from
 * the view_ais id, and the others come from ids of their own name.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_inbox: avatar, nickname, username, separator, title, content, ais. A missing view fails the bind.
 */
class CsCloudPageInboxBinding(val root: View, val avatar: ImageView, val nickname: TextView, val username: TextView, val separator: View, val title: TextView, val content: TextView, val ais: CSAisContainer) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsCloudPageInboxBinding(
            view,
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.nickname),
            view.findViewById(R.id.username),
            view.findViewById(R.id.separator),
            view.findViewById(R.id.title),
            view.findViewById(R.id.content),
            view.findViewById(R.id.view_ais)
        )
    }
}
