/*
 * Closes the given AlertPopup when the back key reaches the view and consumes that event. Every
 * other key returns false, so normal key handling continues.
 */
package com.calvotro.ibetter;

import android.view.KeyEvent;
import android.view.View;

public final class DismissOnBackKeyListener implements View.OnKeyListener {
    public final AlertPopup dialog;

    public DismissOnBackKeyListener(AlertPopup loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.dialog.dismiss();
        return true;
    }
}
