/*
 * Tab setup for the guide's page indicator.
 */
package com.calvotro.ibetter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The guide's tabs are plain page dots: no text or icon is set.
 */
class UserGuideTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * TabLayoutMediator calls this once for each page when it builds the tabs.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
