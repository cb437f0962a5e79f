/*
 * Click handler for the account rows of the settings list adapter: the kind chosen at construction
 * picks the action, and every action runs on the adapter's SettingActivity.
 */
package com.calvotro.ibetter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;

/**
 * Account rows: kind 0 edits the user's info on the sync site, 1 signs out and closes the
 * account page, 2 opens the privacy page.
 */
public final class ProfileRowListener implements Function1 {
    public final SettingListAdapter owner;
    public final int kind;

    public ProfileRowListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        SettingActivity activity = owner.activity;
        switch (kind) {
            case 0:
                // Opens the fixed user-edit page through UrlOpener, with a null third argument.
                UrlOpener.INSTANCE.openUrl(activity, "https://sync.example/m/users/edit", null);
                break;
            case 1:
                BrowserManager.InstanceProvider.getInstance(activity).signOut();
                activity.finish();
                break;
            // Any kind other than 0 and 1 opens the privacy URL built by DataManager in the in-app
            // web view.
            default:
                WebViewActivity.WebViewLauncher.start(activity, DataManager.getInstance(activity).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY));
                break;
        }
        // Returns Unit.INSTANCE, Kotlin's no-value result, as Function1 requires.
        return Unit.INSTANCE;
    }
}
