/*
 * Implements Kotlin's one-argument function type, so Java code can hand it wherever a (View) ->
 * Unit is expected; invoke dispatches on kind, never reads the view and always returns Unit.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.AchievementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action of a screen's secondary button, picked by kind: 0 shares the achievement pager's
 * current card.
 */
public final class SecondaryClickAction implements Function1<View, Unit> {
    public final int kind;
    public final Object target;

    public SecondaryClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(View view) {
        // For kind 0 the target must be an AchievementActivity or the cast throws; any other kind
        // does nothing.
        if (kind == 0) {
            AchievementActivity.shareAchievement((AchievementActivity) target);
        }
        return Unit.INSTANCE;
    }
}
