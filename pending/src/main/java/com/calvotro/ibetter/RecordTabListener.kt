package com.calvotro.ibetter

import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.ui.activity.RecordActivity
import com.google.android.material.tabs.TabLayout

class RecordTabListener(val recordActivity: RecordActivity) : TabLayout.d {
    override fun a(tab: TabLayout.g) {
    }

    override fun b(tab: TabLayout.g) {
    }

    /**
     * Only this callback acts; the other two callbacks are no-ops.
     */
    override fun c(tab: TabLayout.g) {
        val position = tab.c
        recordActivity.selectedIndex = position
        // Throws if the tab position is outside yearList.
        val year = recordActivity.yearList[position]
        val context = recordActivity.baseContext
        // Loading runs on the shared thread pool, off the main thread, and only while the activity
        // has a base context.
        if (context != null) {
            CSThreadpoolExecutorHelper.getInstance().execute(RecordLoadTask(recordActivity, year))
        }
    }
}
