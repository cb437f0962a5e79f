/*
 * Only the page on screen reaches the resumed state; its neighbours stay started. fragments must
 * be filled before the pager uses the adapter, since getItem reads the list by position and a
 * later change needs notifyDataSetChanged.
 */
package com.calvotro.ibetter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the sync set-up pages that the screen put in fragments, in order.
 */
public final class SyncPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public SyncPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
