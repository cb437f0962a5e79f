/*
 * Observes an Integer pro state and refreshes the given fragment's pro hint; the value itself is
 * never read.
 */
package com.calvotro.ibetter;

import androidx.lifecycle.Observer;

import com.calvotro.ibetter.ui.fragment.MoreFragment;

/**
 * Follows the pro state of PaymentManager: each change updates the pro hint of the fragment,
 * MoreFragment (kind 0) or SettingsFragment (kind 2).
 */
public final class ProStateObserver implements Observer<Integer> {
    public final Object fragment;
    public final int kind;

    public ProStateObserver(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Integer state) {
        // Kind 2 means a SettingsFragment and any other kind a MoreFragment; a fragment of the
        // other type fails the cast.
        if (kind == 2) {
            ((SettingsFragment) fragment).binding.proHint.updateIfStateChanged();
        } else {
            ((MoreFragment) fragment).mProHintView.updateIfStateChanged();
        }
    }
}
