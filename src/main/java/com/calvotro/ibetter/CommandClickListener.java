/*
 * Handles a command click by kind; only kind 4 does anything, and other kinds are ignored.
 */
package com.calvotro.ibetter;

import android.view.View;

/**
 * Kind 4: the settings fragment's buy-pro button, which opens the upgrade window.
 */
public final class CommandClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CommandClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            // target must be an attached SettingsFragment, because requireActivity throws
            // IllegalStateException otherwise.
            WindowHolder.INSTANCE.createUpgradeWindow(((SettingsFragment) target).requireActivity(), v);
        }
    }
}
