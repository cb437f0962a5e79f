/*
 * bind inflates nothing. It looks up text_title and text_sub_title in the subtree of an already
 * inflated view and keeps that view as root.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of an action item: textTitle, textSubTitle. A missing view fails the bind.
 */
class CsActionItemButtonBadgeBinding(val root: View, val textTitle: TextView, val textSubTitle: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsActionItemButtonBadgeBinding(
            view,
            view.findViewById(R.id.text_title),
            view.findViewById(R.id.text_sub_title)
        )
    }
}
