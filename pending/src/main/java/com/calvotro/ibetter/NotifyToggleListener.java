package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.GuideActivity;

/**
 * The schedule list's add row, target a ScheduleAdapter3: kind 2 is its knowledge button, which
 * opens the help guide.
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
        GuideActivity.startHelp(((ScheduleAdapter3) target).context);
    }
}
