/*
 * Connects MainActivity's tab layout and view pager fields to views found under a root view, then
 * clears those references and the held activity on unbind.
 */
package com.calvotro.ibetter.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of {@link MainActivity} by resource id.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each field is looked up by numeric resource id under the given view and cast to the expected
     * class; the quoted field name identifies which binding failed.
     */
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.target = activity;
        activity.mTab = Utils.findRequiredViewAsType(view, 2131296674, "field 'mTab'", TabLayout.class);
        activity.mViewpager = Utils.findRequiredViewAsType(view, 2131296798, "field 'mViewpager'", StuckViewPager.class);
    }

    @Override
    public void unbind() {
        // The activity is kept in a local variable so its fields can still be cleared after the
        // target reference is dropped.
        MainActivity activity = this.target;
        this.target = null;
        activity.mTab = null;
        activity.mViewpager = null;
    }
}
