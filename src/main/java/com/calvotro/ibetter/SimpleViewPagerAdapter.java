/*
 * views must be assigned before the pager asks for pages; a null list gives zero pages rather than
 * failing.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views, one view per page in list order.
 */
public final class SimpleViewPagerAdapter extends PagerAdapter {
    public List<View> views;

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view is added as it is and also serves as the page key, which isViewFromObject
        // compares by identity; a view that still has another parent makes addView throw.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes that same view, so it can be added again when the page comes back.
        container.removeView((View) object);
    }
}
