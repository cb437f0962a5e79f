/*
 * Looks up the user-nav views of a cloud page once and keeps them as typed fields. leftAis and
 * rightAis map to the view_ais_left and view_ais_right ids.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_user_nav: avatar, nickname, username, leftAis, rightAis. A missing view fails the bind.
 */
class CloudUserNavBinding(val root: View, val avatar: ImageView, val nickname: TextView, val username: TextView, val leftAis: CSAisContainer, val rightAis: CSAisContainer) {
    companion object {
        /**
         * Static for Java callers. A view whose type doesn't match its field throws
         * ClassCastException during the bind.
         */
        @JvmStatic
        fun bind(view: View) = CloudUserNavBinding(
            view,
            view.findViewById(R.id.avatar),
            view.findViewById(R.id.nickname),
            view.findViewById(R.id.username),
            view.findViewById(R.id.view_ais_left),
            view.findViewById(R.id.view_ais_right)
        )
    }
}
