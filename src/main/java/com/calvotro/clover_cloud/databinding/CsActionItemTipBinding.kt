/*
 * bind pairs the given root with its background_view and tip_text descendants. The lookups are
 * plain findViewById calls, made once at bind time.
 */
package com.calvotro.clover_cloud.databinding

import android.view.View
import android.widget.TextView
import com.calvotro.clover_cloud.R

/**
 * View binding of cs_action_item_tip: backgroundView, tipText. A missing view fails the bind.
 */
class CsActionItemTipBinding(val root: View, val backgroundView: View, val tipText: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = CsActionItemTipBinding(
            view,
            view.findViewById(R.id.background_view),
            view.findViewById(R.id.tip_text)
        )
    }
}
