/*
 * Routes the user-status row's callbacks to the settings list's adapter and its activity. Each row
 * event either opens a screen or reloads the list.
 */
package com.calvotro.ibetter;

import android.widget.ImageView;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.SignInActivity;

/**
 * The settings list's user-status row: signing in, the account page, and the avatar.
 */
public final class AdapterListener implements UserStatusView.UserStatusListener {
    public final SettingListAdapter adapter;

    public AdapterListener(SettingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoginClicked() {
        SignInActivity.SignInLauncher.INSTANCE.start(adapter.activity, 0);
    }

    /** Signing out is confirmed on the account page (settingType 1), where the exit row is. */
    @Override
    public void onLogoutClicked() {
        SettingActivity.SettingLauncher.start(adapter.activity, 1);
    }

    @Override
    public void onRefresh() {
        // A refresh redraws every row, not just the status row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingsClicked() {
        // Settings and logout both open the same account page.
        SettingActivity.SettingLauncher.start(adapter.activity, 1);
    }

    @Override
    public void loadAvatar(ImageView imageView, String avatarUrl) {
        // Loading the avatar is left to DisplayHelper's remote icon loader.
        DisplayHelper.loadRemoteIcon(imageView, avatarUrl);
    }
}
