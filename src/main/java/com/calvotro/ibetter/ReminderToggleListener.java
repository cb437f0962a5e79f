/*
 * Switch listener that opens LockActivity from the settings screen whenever the toggle changes. It
 * passes mode 1 when switched on and mode 3 when switched off.
 */
package com.calvotro.ibetter;

import android.widget.CompoundButton;

import com.calvotro.ibetter.ui.activity.LockActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;

public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingListAdapter adapter;

    public ReminderToggleListener(SettingListAdapter settingListAdapter) {
        this.adapter = settingListAdapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingListAdapter settingListAdapter = this.adapter;
        // The launch context is read from the adapter on each change, not stored in this listener.
        SettingActivity settingActivity = settingListAdapter.activity;
        if (z) {
            int i = LockActivity.DEFAULT_MODE;
            LockActivity.Launcher.start(settingActivity, 1);
            return;
        }
        int i2 = LockActivity.DEFAULT_MODE;
        LockActivity.Launcher.start(settingActivity, 3);
    }
}
