/*
 * Keeps two option views mutually exclusive when one is clicked.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

/**
 * The record popup's finish / not-finished choice: a click selects the tapped option and clears
 * the other one, so at most one of them is selected.
 */
public final class ToggleStateListener implements View.OnClickListener {
    public final TextView forbidView;
    public final TextView allowView;

    public ToggleStateListener(TextView forbidView, TextView allowView) {
        this.forbidView = forbidView;
        this.allowView = allowView;
    }

    @Override
    public final void onClick(View v) {
        // Views are compared by identity. The tapped view becomes selected and the other is
        // cleared, and a click coming from any third view clears both.
        forbidView.setSelected(v == forbidView);
        allowView.setSelected(v == allowView);
    }
}
