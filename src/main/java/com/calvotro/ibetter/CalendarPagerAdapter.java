/*
 * A view is added to the pager when its page is created and removed when the page is destroyed, so
 * each view is reused for its page and must have no other parent.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views, one view per page (the schedule screen's two calendar tabs). Kind 0
 * is the only kind used.
 */
public final class CalendarPagerAdapter extends PagerAdapter {
    public final int kind;
    public List pages;

    public CalendarPagerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // With no list set, the pager shows no pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view serves as its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
