/*
 * Reads adapter.listener at click time, not at construction, so callbacks set later still get the
 * click; the adapter's activity, the clicked view and the stored code go to onItemClick.
 */
package com.calvotro.ibetter;

import android.view.View;

/**
 * An account settings row that hands its code to the picker's callbacks (111 signs out, 108 shows
 * the security info); without callbacks nothing happens.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final PickerDialogs adapter;
    public final int code;

    public ExitClickListener(PickerDialogs adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        PickerDialogs.PickerCallbacks listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(adapter.activity, v, code);
        }
    }
}
