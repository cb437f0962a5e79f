package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.GuideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action that picks its behaviour by kind. Target must be the type that kind expects, or the
 * cast fails.
 */
public final class ChangeAction implements Function1<View, Unit> {
    public final int kind;
    public final Object target;

    public ChangeAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(View view) {
        switch (kind) {
            case 1: {
                // Sign-up without the agreement checked: the agreement line shakes.
                SignUpFragmentBase fragment = (SignUpFragmentBase) target;
                ObjectAnimator.ofFloat(fragment.privacyText, "translationX", 0f, 12f, -12f, 8f, -8f, 0f).setDuration(400).start();
                break;
            }
            case 2: {
                // The edit screen's edit option opens the schedule for editing: the editor in
                // creation mode on the schedule's id, which binds a copy (getModelById).
                EditActivity activity = (EditActivity) target;
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("PARAM_MODE", EditActivity.DEFAULT_MODE);
                intent.putExtra("PARAMEDULE_ID", activity.getScheduleId());
                activity.startActivity(intent);
                break;
            }
            default:
                // Kind 3 is the help guide's last page, whose done button closes the guide.
                ((GuideActivity) target).finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
