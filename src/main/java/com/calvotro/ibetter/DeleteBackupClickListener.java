/*
 * On the confirm button it deletes one backup. A File goes by its name to helper.removeFile, and
 * only when file is null is the uri string parsed and deleted through the activity's
 * ContentResolver.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

/**
 * Confirms deleting a backup row: the file (or, without one, its content uri) is deleted, then the
 * list is told to reload.
 */
public final class DeleteBackupClickListener implements DialogInterface.OnClickListener {
    public final File file;
    public final String uri;
    public final AccountSyncResult helper;
    public final AccountSyncResult.OnDeleteSuccessListener listener;
    public final Activity activity;

    public DeleteBackupClickListener(File file, String uri, AccountSyncResult helper,
                                     AccountSyncResult.OnDeleteSuccessListener listener, Activity activity) {
        this.file = file;
        this.uri = uri;
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With both null, nothing is deleted.
        if (file != null) {
            helper.removeFile(file.getName());
        } else if (uri != null) {
            activity.getContentResolver().delete(Uri.parse(uri), null, null);
        }
        // Runs after either branch, or neither, so the list reloads even when nothing was deleted.
        listener.onComplete();
    }
}
