/*
 * On selection or reselection, passes the tab position to the callback, then refreshes the owner's
 * preview; unselection does nothing.
 */
package com.calvotro.ibetter

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
    private val onTabChanged: (Int) -> Unit,
    private val owner: WidgetConfigActivity
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Reselecting the current tab repeats both calls with the same position.
        onTabChanged(tab.position)
        owner.updatePreview()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        onTabChanged(tab.position)
        owner.updatePreview()
    }

}
