/*
 * Click handler for the update dialog's positive button, which sends the user to the store.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvotro.clover_app.models.UpdateInfoModel;

/**
 * The update dialog's update button: opens the app's store page, or the info's page when no store
 * app can.
 */
public final class UpdatePositiveListener implements DialogInterface.OnClickListener {
    private final UpdateInfoModel info;
    private final Activity activity;
    private final String packageName;

    public UpdatePositiveListener(UpdateInfoModel info, Activity activity, String packageName) {
        this.info = info;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // packageName picks the store listing, and info.url is the page handed over for when no
        // store app opens. The dialog is not dismissed here.
        IntentUtils.openAppStore(activity, UpdateManager.instance, packageName, info.url, null);
    }
}
