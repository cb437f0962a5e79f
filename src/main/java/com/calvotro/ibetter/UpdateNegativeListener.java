/*
 * Click handler for the update dialog's negative button.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvotro.clover_app.models.UpdateInfoModel;

/**
 * The update dialog's ignore button: closes the dialog and leaves this version unapplied.
 */
public final class UpdateNegativeListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final UpdateInfoModel info;

    public UpdateNegativeListener(Activity activity, UpdateInfoModel info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; nothing about the ignored version is stored here. The which
        // argument is not consulted.
        dialog.dismiss();
    }
}
