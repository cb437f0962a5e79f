/*
 * Only kind 5 does anything. On click, target is cast to SettingsFragment and its context starts
 * the guide in help mode. Any other kind leaves the click without effect.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.GuideActivity;

/**
 * Kind 5: the settings fragment's show-guide button, which opens the guide in help mode.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OptionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 5) {
            GuideActivity.startHelp(((SettingsFragment) target).requireContext());
        }
    }
}
