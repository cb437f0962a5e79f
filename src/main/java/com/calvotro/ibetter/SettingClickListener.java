/*
 * Handles clicks on settings list items as a Kotlin one-argument function that takes the clicked
 * View. The type given at construction picks the action. Type 0 lazily builds the shared
 * BrowserManager from the adapter's activity and opens the account editing page through it. Any
 * other type starts the settings screen and logs an analytics click. Both paths run Kotlin's null
 * checks on their inputs first and return Unit.
 */
package com.calvotro.ibetter;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.application.AppApplication;

public final class SettingClickListener implements Function1 {
    public final int type;
    public final SettingListAdapter owner;

    public SettingClickListener(SettingListAdapter settingListAdapter, int type) {
        this.type = type;
        this.owner = settingListAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                SettingListAdapter settingListAdapter = this.owner;
                View view = (View) obj;
                // Throws NullPointerException before any action if the adapter or the clicked view
                // is null.
                Intrinsics.checkNotNullParameter(settingListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                SettingActivity settingActivity = settingListAdapter.activity;
                Intrinsics.checkNotNullParameter(settingActivity, "context");
                // Checks twice, outside and inside the class lock, so two threads that both see
                // null build only one instance.
                if (BrowserManager.instance == null) {
                    synchronized (BrowserManager.class) {
                        if (BrowserManager.instance == null) {
                            BrowserManager.instance = new BrowserManager(settingActivity);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                // The shared instance opens the account page, signed in.
                BrowserManager syncManager = BrowserManager.instance;
                // Throws if the instance is still null; the block above sets it when it was null.
                Intrinsics.checkNotNull(syncManager);
                Boolean bool = AppApplication.initialized;
                syncManager.openPage(settingActivity, "https://sync.example/m/users/edit");
                return Unit.INSTANCE;
            // Every type other than 0 lands here.
            default:
                View view2 = (View) obj;
                SettingListAdapter settingListAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(settingListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(view2, "it");
                int currentPage = SettingActivity.currentPage;
                SettingActivity settingActivity2 = settingListAdapter2.activity;
                Intrinsics.checkNotNullParameter(settingActivity2, "context");
                SettingActivity.SettingLauncher.start(settingActivity2, 3);
                Analytics.logClick(SettingListAdapter.class.getName(), "setting", "backup_edit");
                return Unit.INSTANCE;
        }
    }
}
