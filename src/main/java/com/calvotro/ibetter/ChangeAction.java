/*
 * Runs one of three unrelated click actions as a Kotlin function from View to Unit, chosen by the
 * kind given at construction. Each branch works on target, cast to the type that branch needs, and
 * every call returns Unit.
 */
package com.calvotro.ibetter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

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
        // Kind 1 only shows a toast and changes nothing. Any kind other than 1 or 2 lands in the
        // default branch.
        switch (kind) {
            case 1: {
                // Sign-up with the privacy box unticked asks the user to agree first.
                SignUpFragmentBase fragment = (SignUpFragmentBase) target;
                Toast.makeText(fragment.getContext(), R.string.cs_privacy_not_checked, Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                // The edit option opens the editor for this schedule, reporting back under 111.
                EditActivity activity = (EditActivity) target;
                Intent intent = new Intent(activity, EditActivity.class);
                // The new EditActivity gets mode 2 and the current screen's schedule id. 111 is
                // the request code that its result comes back with in onActivityResult.
                intent.putExtra("PARAM_MODE", 2);
                intent.putExtra("PARAMEDULE_ID", activity.getScheduleId());
                activity.startActivityForResult(intent, 111);
                break;
            }
            default:
                // Kind 3 is the help guide's last page: done closes the guide.
                ((GuideActivity) target).finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
