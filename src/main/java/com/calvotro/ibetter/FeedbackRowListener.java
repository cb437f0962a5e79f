/*
 * Implements Kotlin's Function1 from Java, so invoke takes and returns Object and returns
 * Unit.INSTANCE for Kotlin callers. It reaches the SettingActivity through the adapter at click
 * time. Kind 0 opens, in WebViewActivity, the privacy URL that DataManager builds; every other
 * kind starts IndexActivity.
 */
package com.calvotro.ibetter;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.activity.WebViewActivity;

/**
 * Kind 0, the user privacy list, opens the privacy page; any other kind (the index row) opens the
 * index screen.
 */
public final class FeedbackRowListener implements Function1 {
    public final SettingListAdapter owner;
    public final int kind;

    public FeedbackRowListener(SettingListAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        SettingActivity activity = owner.activity;
        if (kind == 0) {
            WebViewActivity.WebViewLauncher.start(activity, DataManager.getInstance(activity).buildUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY));
        } else {
            activity.startActivity(new Intent(activity, IndexActivity.class));
        }
        return Unit.INSTANCE;
    }
}
