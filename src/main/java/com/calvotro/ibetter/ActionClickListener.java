/*
 * Dispatches a click by kind to the object in target, which each kind casts to its own type. Kind
 * 0 uses no target and takes the activity from the clicked view's context. Kinds other than 0, 1,
 * 4 and 7 do nothing.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.ibetter.ui.fragment.UserSignedFragment;

/**
 * Kind 0: the pro banner of a bound account, which opens the upgrade window. Kind 1: the account
 * page's cover row, handed to the page's callbacks as row 101 (as ExitClickListener does for its
 * rows). Kind 4: the settings fragment's restore button, which
 * checks the store for owned purchases again (PaymentManager.refreshProState). Kind 7: the
 * signed-in page's avatar, which asks to sign out; confirming opens the account page
 * (SignOutOnClickListener), whose exit row signs out.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks which of the four branches onClick takes.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The view's context must be an Activity for this cast to succeed.
            WindowHolder.INSTANCE.createUpgradeWindow((android.app.Activity) v.getContext(), v);
        } else if (kind == 1) {
            PickerDialogs adapter = (PickerDialogs) target;
            // If the dialogs have no listener set, the click is dropped.
            if (adapter.listener != null) {
                adapter.listener.onItemClick(adapter.activity, v, 101);
            }
        } else if (kind == 4) {
            SettingsFragment fragment = (SettingsFragment) target;
            PaymentManager.Companion.getFactory().getInstance(fragment.requireContext()).refreshProState();
        } else if (kind == 7) {
            UserSignedFragment fragment = (UserSignedFragment) target;
            // Cancel only closes the dialog; the confirm button's listener does the rest.
            new AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.cs_user_log_out)
                    .setPositiveButton(R.string.confirm, new SignOutOnClickListener(fragment))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }
}
