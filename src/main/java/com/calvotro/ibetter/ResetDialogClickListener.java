package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

// Shows a confirmation dialog; confirming is handled by ConfirmResetListener
public final class ResetDialogClickListener implements View.OnClickListener {
    public final ScheduleAdapter3 adapter;

    public ResetDialogClickListener(ScheduleAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        // The confirm button carries the delete text and the listener; the message explains it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        final String msg = adapter.context.getResources().getString(R.string.record_all_delete_subtitle);
        // The listener keeps a reference to this object so it can reach the adapter's context and
        // schedule.
        final ConfirmResetListener confirmReset = new ConfirmResetListener(this);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.delete, confirmReset);
        // Cancel only closes the dialog; nothing is deleted.
        builder.setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new DismissDialogListener());
        builder.show();
    }
}
