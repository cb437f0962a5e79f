package com.calvotro.ibetter;

import android.view.View;

/**
 * Kind 0: the pro banner of a bound account, which opens the upgrade window. Kind 1: the account
 * page's cover row, handed to the page's callbacks as row 101 (as ExitClickListener does for its
 * rows). Kind 4: the settings fragment's restore button, which
 * checks the store for owned purchases again (PaymentManager.refreshProState).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            WindowHolder.INSTANCE.createUpgradeWindow((android.app.Activity) v.getContext(), v);
        } else if (kind == 1) {
            PickerDialogs adapter = (PickerDialogs) target;
            if (adapter.listener != null) {
                adapter.listener.onItemClick(adapter.activity, v, 101);
            }
        } else if (kind == 4) {
            SettingsFragment fragment = (SettingsFragment) target;
            PaymentManager.Companion.getFactory().getInstance(fragment.requireContext()).refreshProState();
        }
    }
}
