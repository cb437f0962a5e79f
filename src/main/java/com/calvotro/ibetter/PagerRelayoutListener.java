package com.calvotro.ibetter;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.ibetter.ui.views.StuckViewPager;

/**
 * Forces the pager to lay out again when a page is selected, so its size can follow the new page.
 */
public final class PagerRelayoutListener implements ViewPager.OnPageChangeListener {
    public final StuckViewPager pager;

    public PagerRelayoutListener(StuckViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(final int i) {
        // Without this the pager keeps the layout measured for the page shown before.
        this.pager.requestLayout();
    }

    @Override
    public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
    }
}
