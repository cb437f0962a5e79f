/*
 * Click handler for the about rows, chosen by kind.
 */
package com.calvotro.ibetter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.GuideActivity;

/**
 * The about rows: kind 0 (the version row) shows the guide again, any other kind (push help)
 * opens the guide in help mode.
 */
public final class VersionRowListener implements Function1 {
    public final SettingListAdapter owner;
    public final int kind;

    public VersionRowListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        // Example: kind 0 calls startForced, and kind 1 or any other value calls startHelp.
        if (kind == 0) {
            GuideActivity.Companion.startForced(owner.activity, true);
        } else {
            GuideActivity.Companion.startHelp(owner.activity);
        }
        // Function1 needs a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
