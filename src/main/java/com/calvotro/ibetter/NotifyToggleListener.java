/*
 * kind picks the branch, and target must be the type that branch casts to. Kind 1 reads its
 * Activity from the clicked view's context, so that context must be the Activity itself. Every
 * other kind does nothing.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;

import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

/**
 * Click action that picks its behaviour by kind. Kind 1: the pro banner before upgrading, which
 * opens the upgrade window. Kind 2: the schedule list's knowledge button (target a
 * ScheduleAdapter3), which opens the help guide. Kind 4: the signed-in page's habit count, which
 * selects the List tab, where the habits are.
 */
public final class NotifyToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NotifyToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                WindowHolder.INSTANCE.createUpgradeWindow((Activity) v.getContext(), v);
                break;
            case 2:
                GuideActivity.startHelp(((ScheduleAdapter3) target).context);
                break;
            case 4:
                ((MainActivity) ((UserSignedFragment) target).requireActivity()).mTab.getTabAt(1).select();
                break;
            default:
                break;
        }
    }
}
