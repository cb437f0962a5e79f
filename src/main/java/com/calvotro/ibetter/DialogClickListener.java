/*
 * Ignores the which index: any button it is set on dismisses the dialog, running that dialog's
 * dismiss listener if one is set.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
