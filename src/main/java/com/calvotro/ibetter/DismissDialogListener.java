/*
 * Closes the dialog on a button press, whichever button was pressed.
 */
package com.calvotro.ibetter;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
