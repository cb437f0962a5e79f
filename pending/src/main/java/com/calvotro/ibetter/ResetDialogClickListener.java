package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertController;

// Shows a confirmation dialog; confirming is handled by ConfirmResetListener
public final class ResetDialogClickListener implements View.OnClickListener {
    public final ScheduleAdapter3 adapter;

    public ResetDialogClickListener(ScheduleAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        // The title, message and positive listener are set directly on the builder's params, not
        // through builder methods.
        final androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(adapter.context);
        final AlertController.b params = builder.a;
        params.d = params.a.getText(R.string.delete_ensure);
        final String msg = adapter.context.getResources().getString(R.string.record_all_delete_subtitle);
        // The listener keeps a reference to this object so it can reach the adapter's context and
        // schedule.
        final ConfirmResetListener confirmReset = new ConfirmResetListener(this);
        params.g = msg;
        params.h = confirmReset;
        // Cancel only closes the dialog; nothing is deleted.
        builder.b(adapter.context.getResources().getString(R.string.cancel_button), new DismissDialogListener());
        builder.c();
    }
}
