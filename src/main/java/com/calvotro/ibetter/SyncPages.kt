/*
 * createPage stores the page type in the fragment's arguments, which survive recreation, and Page
 * builds its views from that type in code without a layout file. The hosting activity receives the
 * choices only if it implements OnSyncOptionListener.
 */
package com.calvotro.ibetter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calvotro.clover_cloud.R

/**
 * The pages of the sync set-up screen. Page 0 tells that the account has cloud data, page 1 picks
 * how to join it with this device (1 merge, 2 keep the cloud's, 3 keep this device's), page 2 picks
 * how a backup is used, page 3 tells that the cloud is empty. Each choice goes to the screen as
 * onSyncOptionSelected(page, option, true).
 */
object SyncPages {

    interface OnSyncOptionListener {
        fun onSyncOptionSelected(optionType: Int, optionValue: Int, isNext: Boolean)
    }

    /**
     * Pages must come from here: requireArguments throws when a Page has no arguments.
     */
    @JvmStatic
    fun createPage(type: Int): Fragment {
        val page = Page()
        page.arguments = Bundle().apply { putInt("type", type) }
        return page
    }

    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val type = requireArguments().getInt("type")
            val layout = LinearLayout(requireContext())
            layout.orientation = LinearLayout.VERTICAL
            val title = TextView(requireContext())
            // Types 0 and 1 share the has-data title, and 3 or any unknown type gets the no-data
            // title.
            title.setText(when (type) {
                0, 1 -> R.string.cs_sync_init_has_data
                2 -> R.string.cs_sync_init_backup
                else -> R.string.cs_sync_init_no_data
            })
            layout.addView(title)
            // Types 1 and 2 both offer the three choices; every other type gets a single next
            // button with value 0.
            val options = when (type) {
                1, 2 -> listOf(1 to R.string.cs_sync_title_merge, 2 to R.string.cs_sync_title_cloud,
                        3 to R.string.cs_sync_title_local)
                else -> listOf(0 to R.string.cs_sync_option_next)
            }
            for ((value, text) in options) {
                val button = Button(requireContext())
                button.setText(text)
                button.setOnClickListener {
                    (activity as? OnSyncOptionListener)?.onSyncOptionSelected(type, value, true)
                }
                layout.addView(button)
            }
            return layout
        }
    }
}
