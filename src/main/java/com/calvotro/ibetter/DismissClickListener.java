/*
 * Dismisses the PopupWindow given at construction, whichever view reports the click.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup that the clicked view belongs to.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public DismissClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
