package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.fragment.ListFragment;

/**
 * Shared click handler; kind picks the action, and target must be the type that branch casts to.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LogoutClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
                // The fingerprint icon asks for the finger again.
                FingerprintUnlockFragment fragment = (FingerprintUnlockFragment) this.target;
                fragment.authCallback = new AuthCallback(fragment);
                fragment.startAuthentication();
                return;
            case 5:
                // The empty list's help button opens the guide's help pages, as the list's help
                // row does (its guide button, BackClickListener2 kind 3, opens the guide).
                GuideActivity.startHelp(((ListFragment) this.target).requireContext());
                return;
            case 7:
                // A settings row flips its switch.
                SwitchCompat toggle = (SwitchCompat) this.target;
                toggle.setChecked(!toggle.isChecked());
                return;
            default:
                return;
        }
    }
}
