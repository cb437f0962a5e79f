package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager in step with the tab bar; only callback c acts, the other two do nothing.
 */
public final class TabSelectPagerListener implements TabLayout.d {
    public final StuckViewPager pager;

    public TabSelectPagerListener(StuckViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void a(TabLayout.g tab) {
    }

    @Override
    public final void b(TabLayout.g tab) {
    }

    @Override
    public final void c(final TabLayout.g tab) {
        // The tab's field c is used as the page index, so tab order must match page order.
        pager.setCurrentItem(tab.c);
    }
}
