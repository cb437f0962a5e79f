package com.calvotro.ibetter;

import android.content.DialogInterface;

/**
 * Runs the delete after the user confirms, then closes both the dialog and the screen.
 */
public final class ConfirmResetListener implements DialogInterface.OnClickListener {
    public final ResetDialogClickListener outer;

    public ConfirmResetListener(ResetDialogClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // The delete runs through the realm's executeTransactionAsync call, with a transaction and a callback keyed by
        // the schedule's unique ID; ToggleSuccess closes the realm once the delete is saved, RealmCloseCallback on failure.
        realm.executeTransactionAsync(
                new DeleteRecordsTransaction(
                        outer.adapter.context,
                        outer.adapter.schedule.getUniqueID()
                ),
                new ToggleSuccess(
                        outer.adapter.context,
                        realm
                ),
                new RealmCloseCallback(realm, 0)
        );
        dialog.dismiss();
        ((BaseActivity) outer.adapter.context).finish();
    }
}
