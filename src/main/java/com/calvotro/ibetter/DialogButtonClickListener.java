/*
 * Whatever button index arrives, onClick only dismisses the dialog it is given, which also runs
 * that dialog's dismiss listener.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 1: cancel).
 */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
