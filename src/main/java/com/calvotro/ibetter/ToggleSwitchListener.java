/*
 * Saves the state of a settings switch as a boolean, both in memory and in the default shared
 * preferences.
 */
package com.calvotro.ibetter;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * Kind 0 is the debug switch (always show the new review), any other kind the sound switch; each
 * is kept in memory and under AppPreferences' key.
 */
public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingListAdapter owner;
    public final int kind;

    public ToggleSwitchListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        // Example: kind 0 with isChecked true sets flagG and stores true under the first key. Kind
        // 1 sets flagE and uses the second key.
        if (kind == 0) {
            AppPreferences.flagG = isChecked;
            key = "98nmvcx~678nmbmj";
        } else {
            AppPreferences.flagE = isChecked;
            key = "ag5jsegaase";
        }
        // Both branches share this write. apply saves in the background, and the in-memory flag is
        // already set by then.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putBoolean(key, isChecked).apply();
    }
}
