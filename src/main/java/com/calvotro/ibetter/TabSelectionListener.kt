/*
 * Keeps the main screen's pager and tab bar in step. On a select it may play a sound for that tab,
 * restyles the first and third tabs by whether they are chosen, and moves the pager without
 * animation. It then refreshes the tab view, the options menu and analytics. Reselecting the first
 * tab while page 0 shows resets the home calendar scroll.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.TextView
import com.calvotro.ibetter.ui.activity.MainActivity
import com.calvotro.ibetter.ui.fragment.HomeFragment
import com.calvotro.ibetter.ui.views.StuckViewPager
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(@JvmField val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // This acts only when tab 0 is tapped again and the pager is already on page 0.
        // fragments[0] is cast to HomeFragment, so it must hold one.
        if (tab.position == 0) {
            if (activity.mViewpager.currentItem == 0) {
                (activity.fragments!![0] as HomeFragment).resetCalendarScroll()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        if (AppPreferences.isFlagEnabled(activity)) {
            val soundPool = activity.soundPool
            if (soundPool != null) {
                // soundIds needs an entry for every tab position, or the !! throws. The sound
                // plays at full volume on both channels, priority 1, with no loop, at normal rate.
                val n = activity.soundIds.get(position)!!
                soundPool.play(n, 1.0f, 1.0f, 1, 0, 1.0f)
            }
        }
        // Tabs 0 and 2 must exist with custom views, or the !! throws. If a child view is not
        // found, findViewById returns null and the checks below skip it.
        val homeTextview = activity.mTab.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_text)
        val homeImageview = activity.mTab.getTabAt(0)!!.customView!!.findViewById<View>(R.id.iv_image)
        val profileImageview = activity.mTab.getTabAt(2)!!.customView!!.findViewById<View>(R.id.iv_image)
        if (homeTextview != null) {
            if (position == 0) {
                homeTextview.textSize = 16.0f
                homeTextview.setTextColor(-16777216)
            } else {
                // An unselected home tab gets a smaller label with a theme colour. The selected
                // one gets 16f text.
                homeTextview.textSize = 12.0f
                homeTextview.setTextColor(activity.resources.getColor(R.color.status_bar_text_color))
            }
        }
        if (homeImageview != null) {
            if (position == 0) {
                homeImageview.scaleX = 1.0f
                homeImageview.scaleY = 1.0f
            } else {
                homeImageview.scaleX = 0.8f
                homeImageview.scaleY = 0.8f
            }
        }
        if (profileImageview != null) {
            if (position == 2) {
                profileImageview.scaleX = 1.0f
                profileImageview.scaleY = 1.0f
                // Selecting the third tab clears flag H and then refreshes the more badge, so the
                // badge reflects the cleared flag.
                AppPreferences.setFlagH(activity.baseContext, false)
                activity.updateMoreBadge()
            } else {
                profileImageview.scaleX = 0.8f
                profileImageview.scaleY = 0.8f
            }
        }
        val pager = activity.mViewpager
        // The pager is moved by code, without smooth scrolling, keeping it in step with the tab bar.
        pager.setCurrentItem(position, false)
        // The tab view, the options menu and the analytics event are updated after the pager has
        // moved to the new position.
        activity.setTabView(position)
        activity.invalidateOptionsMenu()
        AnalyticsTracker.logClick("MainActivity", "click_tab", position.toString())
    }

}
