package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager in step with the tab bar; only onTabSelected acts, the other two do nothing.
 */
public final class TabSelectPagerListener implements TabLayout.OnTabSelectedListener {
    public final StuckViewPager pager;

    public TabSelectPagerListener(StuckViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        // The tab's position is used as the page index, so tab order must match page order.
        pager.setCurrentItem(tab.getPosition());
    }
}
