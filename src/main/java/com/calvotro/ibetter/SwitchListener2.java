package com.calvotro.ibetter;

import android.widget.CompoundButton;

/**
 * The fingerprint switch: kept in memory and in AccountChecker's preferences.
 */
public final class SwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SettingListAdapter owner;

    public SwitchListener2(SettingListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountChecker.enabled = isChecked;
        AccountChecker.getPreferences(owner.activity).edit().putBoolean("CS_PREFERENCE_KEY_ENABLED", isChecked).apply();
    }
}
