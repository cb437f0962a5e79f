/*
 * Click handler for two settings rows, chosen by kind: the passcode row and the feedback row.
 */
package com.calvotro.ibetter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.LockActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;

/**
 * Kind 0 is the passcode row: without a purchase it only says the feature is for pro users;
 * with one it sets a pattern (lock mode 1) or, when the lock is on, removes it (mode 3). Any
 * other kind is the contact row, which writes a mail.
 */
public final class ToggleRowListener implements Function1 {
    public final SettingListAdapter owner;
    public final int kind;

    public ToggleRowListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        SettingActivity activity = owner.activity;
        if (kind == 0) {
            // Only the purchase recorded on this device is checked here.
            if (!CloudSyncBase.hasLocalPurchase((Application) activity.getApplicationContext())) {
                CalendarReportHelper.showToast(activity, activity.getString(R.string.cs_pro_hint));
                return Unit.INSTANCE;
            }
            // flagC is read only after the preferences are loaded, so they are loaded first if
            // that has not happened yet.
            if (!AppPreferences.initialized) {
                AppPreferences.loadPreferences(activity);
            }
            LockActivity.Launcher.start(activity, AppPreferences.flagC ? 3 : 1);
        } else {
            // SENDTO with a bare mailto: uri can be handled only by mail apps. No recipient is
            // filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            // The subject is the app name, a space, and the feedback string.
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
            // The chooser is shown every time instead of going straight to a default mail app.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)));
        }
        return Unit.INSTANCE;
    }
}
