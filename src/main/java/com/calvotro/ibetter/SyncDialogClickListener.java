/*
 * Dialog click handler that passes a backup JSON on in one of two ways. With a signed-in cloud
 * user and sync enabled, it opens SyncInitActivity with page type 2 and the JSON. Otherwise it
 * runs an asynchronous Realm transaction that carries the JSON, with success and
 * RealmCloseCallback callbacks built around the same Realm.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvotro.clover_cloud.ui.activity.CSBaseSyncInitActivity;
import com.calvotro.ibetter.ui.activity.SyncInitActivity;

import io.realm.Realm;

public final class SyncDialogClickListener implements DialogInterface.OnClickListener {

    public final BackupFileHandler owner;
    public final Activity activity;
    public final String backupJson;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Context context = activity;
        Intrinsics.checkNotNullParameter(context, "$context");
        String backupJsonNew = backupJson;
        // When sync applies but the app is in the background, or the init screen is already on
        // top, the click does nothing.
        if ((CloudSyncBase.getCloudUser(context) != null) && PremiumCheck.isSyncEnabled(context)) {
            if (CSBaseSyncInitActivity.isAppInForeground(context) &&
                    !CSBaseSyncInitActivity.isSyncInitActivityOnTop(context)) {
                Intent intent = new Intent(context, SyncInitActivity.class);
                intent.putExtra("ARG_PAGE_TYPE", 2);
                intent.putExtra("ARG_BACKUP_JSON", backupJsonNew);
                context.startActivity(intent);
            }
        }
        else {
            // This Realm is opened here and passed to both callbacks; nothing in this method
            // closes it.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new CardSelectorListener2(context, 2, backupJsonNew),
                            new ToggleSuccess(context, realm),
                            new RealmCloseCallback(realm, 0));
        }
    }

    public SyncDialogClickListener(BackupFileHandler handler, Activity context, String backupJson) {
        super();
        this.owner = handler;
        this.activity = context;
        this.backupJson = backupJson;
    }
}
