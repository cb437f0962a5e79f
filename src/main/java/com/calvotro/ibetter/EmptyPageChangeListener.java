/*
 * Page change listener whose three callbacks do nothing, so registering it has no effect on paging
 * or scrolling.
 */
package com.calvotro.ibetter;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    }
}
