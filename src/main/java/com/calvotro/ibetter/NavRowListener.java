/*
 * A Kotlin Function1 that settings rows call with the clicked view. kind chooses which screen
 * opens from the adapter's SettingActivity. It returns Unit.INSTANCE, as a Java implementation of
 * a Kotlin function that returns Unit has to.
 */
package com.calvotro.ibetter;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.LockActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.SettingWidgetActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;

/**
 * Rows that open another screen: kind 0 changes the passcode (lock mode 2), 1 the widget
 * settings, 2 the SDK privacy list, 3 the backups page.
 */
public final class NavRowListener implements Function1 {
    public final SettingListAdapter owner;
    public final int kind;

    public NavRowListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        SettingActivity activity = owner.activity;
        switch (kind) {
            case 0:
                LockActivity.Launcher.start(activity, 2);
                break;
            case 1:
                activity.startActivity(new Intent(activity, SettingWidgetActivity.class));
                break;
            case 2:
                // DataManager builds the privacy page URL at click time, and the URL is then shown
                // in the in-app web view.
                WebViewActivity.WebViewLauncher.start(activity, DataManager.getInstance(activity).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY));
                break;
            default:
                // Every kind other than 0, 1 and 2 ends up here, so 3 and any unknown kind both
                // open SettingActivity with 3.
                SettingActivity.SettingLauncher.start(activity, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
