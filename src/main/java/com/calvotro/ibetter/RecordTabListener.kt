/*
 * Loads the records for the chosen tab in RecordActivity. The tab position picks an entry of
 * tabIds, and a RecordLoadTask for it runs on the shared thread pool; reselecting or leaving a tab
 * does nothing.
 */
package com.calvotro.ibetter

import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.ui.activity.RecordActivity
import com.google.android.material.tabs.TabLayout

class RecordTabListener(val recordActivity: RecordActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // Stored before the lookup, so it is updated even when the lookup throws.
        recordActivity.selectedIndex = position
        // Throws if the tab position is outside tabIds (the years of the tabs).
        val year = recordActivity.tabIds[position]
        val context = recordActivity.baseContext
        // No load is scheduled while baseContext is null.
        if (context != null) {
            CSThreadpoolExecutorHelper.getInstance().execute(RecordLoadTask(recordActivity, year))
        }
    }
}
