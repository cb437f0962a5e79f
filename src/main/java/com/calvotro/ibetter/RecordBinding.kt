/*
 * Inflates activity_record without a parent and holds its root LinearLayout and four child views
 * as fields Java can read directly.
 */
package com.calvotro.ibetter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Views of activity_record: the year tabs, the record list and the save and share buttons.
 */
class RecordBinding(
    @JvmField val root: LinearLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val listView: RecyclerView,
    @JvmField val longShot: View,
    @JvmField val share: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecordBinding {
            // With no parent the root is left for the caller to add; each id must exist, since a
            // missing view fails the non-null constructor parameter.
            val root = inflater.inflate(R.layout.activity_record, null, false) as LinearLayout
            return RecordBinding(
                root,
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.listView),
                root.findViewById(R.id.longShot),
                root.findViewById(R.id.share),
            )
        }
    }
}
