/*
 * A Kotlin click handler, taken as a Function1 from View to Unit, that runs one of several screen
 * actions chosen by kind on the object in target. Only kinds 0, 2, 3 and 7 act. Any other kind
 * falls through to default and does nothing. Every call returns Unit.INSTANCE, as a Kotlin lambda
 * would.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.EditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action that picks its behaviour by kind. Target must be the type that kind expects, or the
 * cast fails.
 */
public final class ActionClickListener2 implements Function1<View, Unit> {
    public final int kind;
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(View view) {
        switch (kind) {
            case 0: {
                // Saves the current card of the achievement pager, without its title.
                AchievementActivity activity = (AchievementActivity) target;
                // The toast shows only when the save reports true; a failed save is silent here.
                if (AchievementActivity.saveAchievementWithoutTitle(activity)) {
                    Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
                // The sign-up page shows an input field as normal again.
                ((SignUpFragmentBase) target).onInputViewShown(view);
                break;
            case 3: {
                // The pattern picker's done button hands the picked pattern back to the editor,
                // whose onActivityResult reads these extras.
                EditActivity activity = (EditActivity) target;
                Intent result = new Intent();
                result.putExtra("RESULT_PATTERN_TYPE", activity.patternType);
                result.putExtra("RESULT_PATTERN_VALUE", activity.patternValue);
                // The result is set before finish so that the caller receives it with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                break;
            }
            case 7:
                // A click anywhere on the setting row flips its switch.
                ((SwitchCompat) target).toggle();
                break;
            default:
                // Kind 1 is the application's handler kept by AnalyticsManager; nothing calls it.
                break;
        }
        return Unit.INSTANCE;
    }
}
