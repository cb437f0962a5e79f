/*
 * Toggles the given switch on each click of the view it is attached to, ignoring which view was
 * clicked.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchToggleListener implements View.OnClickListener {
    public final SwitchCompat toggle;

    public SwitchToggleListener(SwitchCompat toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(final View v) {
        toggle.setChecked(!toggle.isChecked());
    }
}
