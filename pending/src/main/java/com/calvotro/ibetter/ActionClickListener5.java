package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;

/**
 * The schedule list's add row (view type 41), target a ScheduleAdapter3: kind 2 starts a new
 * schedule, kind 3 opens the help guide.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ScheduleAdapter3 adapter = (ScheduleAdapter3) target;
        if (kind == 2) {
            // Same start as the add row of view type 48: mode 0, start date 0, request code 111.
            Activity activity = (Activity) adapter.context;
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("PARAM_MODE", 0);
            intent.putExtra("PARAM_START_DATE", 0L);
            activity.startActivityForResult(intent, 111);
        } else {
            GuideActivity.startHelp(adapter.context);
        }
    }
}
