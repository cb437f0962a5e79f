/*
 * Sets BiometricSettings.enabled first, then stores the same value under BiometricSettings.KEY in
 * a private preferences file. The file is opened from the application context, so it does not
 * depend on the activity.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The fingerprint switch: kept in memory and in BiometricSettings' preferences, which the lock reads.
 */
public final class SwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SettingListAdapter owner;

    public SwitchListener2(SettingListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BiometricSettings.enabled = isChecked;
        owner.activity.getApplicationContext().getSharedPreferences(BiometricSettings.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(BiometricSettings.KEY, isChecked).apply();
    }
}
