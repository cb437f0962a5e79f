/*
 * bind looks up the three children of a view that is already inflated, and inflate builds the
 * layout first and then binds it.
 */
package com.calvotro.ibetter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_cloud_page_share_sheet: title, item container, cancel button. A missing view
 * fails the bind.
 */
class ShareSheetBinding(val root: View, val titleView: TextView, val itemContainer: ViewGroup, val cancelButton: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ShareSheetBinding(
            view,
            view.findViewById(R.id.cs_text_title),
            view.findViewById(R.id.container),
            view.findViewById(R.id.cancel_button)
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.cs_cloud_page_share_sheet, parent, false))
    }
}
