package com.calvotro.ibetter;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener that ignores every callback.
 */
public final class EmptyPageChangeListener implements ViewPager.i {
    @Override
    public final void a(int position) {
    }

    @Override
    public final void b(int position) {
    }

    @Override
    public final void c(int position, float offset) {
    }
}
