/*
 * Moves a view below the status bar by setting its top margin to the status bar height plus 18 dp,
 * once the fragment's activity is available.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import com.calvotro.clover_common.ViewHelper;

public final class ApplyStatusBarMarginTask implements Runnable {
    public final BaseIntroFragment fragment;
    public final View view;

    public ApplyStatusBarMarginTask(BaseIntroFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to measure, so the task does nothing.
        if (this.fragment.getActivity() == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        int statusBarHeight = ViewHelper.getStatusBarHeight(this.fragment.getActivity());
        int dpLower18 = ViewHelper.dp2px(18.0f);
        // If the status bar is 72 px and dp2px returns 54 for 18 dp, the margin becomes 126 px.
        layoutParams.topMargin = statusBarHeight + dpLower18;
        this.view.setLayoutParams(layoutParams);
    }
}
