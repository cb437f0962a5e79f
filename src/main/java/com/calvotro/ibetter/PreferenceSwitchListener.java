/*
 * Starts the lock screen from the owning adapter's activity on every change of the passcode
 * switch: mode 1 when it turns on, mode 3 when it turns off.
 */
package com.calvotro.ibetter;

import android.widget.CompoundButton;

import com.calvotro.ibetter.ui.activity.LockActivity;

/**
 * The passcode switch: turning it on sets a pattern (lock mode 1), turning it off removes it
 * (mode 3). The lock screen stores the switch once the pattern is confirmed.
 */
public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingListAdapter owner;

    public PreferenceSwitchListener(SettingListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for changes made in code with setChecked as well as for taps.
        LockActivity.Launcher.start(owner.activity, isChecked ? 1 : 3);
    }
}
