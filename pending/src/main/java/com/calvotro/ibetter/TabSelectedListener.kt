package com.calvotro.ibetter

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
    private val onTabChanged: (Int) -> Unit,
    private val owner: WidgetConfigActivity
) : TabLayout.d {

    /**
     * Selecting and reselecting a tab both report its index and refresh the owner; unselecting
     * does nothing.
     */
    override fun a(tab: TabLayout.g) {
        onTabChanged(tab .g)
        owner.refresh()
    }

    override fun b(tab: TabLayout.g) {
    }

    override fun c(tab: TabLayout.g) {
        onTabChanged(tab .g)
        owner.refresh()
    }

}
