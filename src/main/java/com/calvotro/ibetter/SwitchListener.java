/*
 * One listener serves both rows, picked by the kind it is built with. A change sets the matching
 * AppPreferences flag, then writes the same value to the default shared preferences of the
 * adapter's activity.
 */
package com.calvotro.ibetter;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * Kind 0 is the hide-passcode switch, any other kind the report notification switch; each is kept
 * in memory and under AppPreferences' key.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingListAdapter owner;

    public SwitchListener(int kind, SettingListAdapter owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        // Only 0 is tested, so kind 1, 2 or any other goes to the report switch.
        if (kind == 0) {
            AppPreferences.flagD = isChecked;
            key = "affgerwgrlwe";
        } else {
            AppPreferences.flagF = isChecked;
            key = "PREID~12dwwa";
        }
        // apply writes in the background; the in-memory flag above is already set.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putBoolean(key, isChecked).apply();
    }
}
