/*
 * showLock casts target to LockBaseActivity, so any other target throws ClassCastException. It
 * gives a new LockFragment the arguments state 0 and current_key from the activity's customKey,
 * sets a LockCallback of kind 0 as its listener, and adds it with an open transition to the
 * container under the tag lock.
 */
package com.calvotro.ibetter;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

/**
 * Asked by FingerprintUnlockFragment to switch to the pattern; kind 0 puts a LockFragment (mode 0)
 * over the fingerprint screen of the hosting LockBaseActivity, with a back stack entry.
 */
public final class FingerprintUnlockListener {
    public final int kind;
    public final Object target;

    public FingerprintUnlockListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void showLock() {
        LockBaseActivity lockBaseActivity = (LockBaseActivity) this.target;
        LockFragment lockFragment = new LockFragment();
        Bundle args = new Bundle();
        args.putInt("state", 0);
        args.putString("current_key", lockBaseActivity.customKey);
        lockFragment.setArguments(args);
        lockFragment.listener = new LockCallback(0, lockBaseActivity);
        FragmentTransaction transaction = lockBaseActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(com.calvotro.clover_app.R.id.container, lockFragment, "lock");
        // Pressing Back undoes this add and returns to the fingerprint screen without closing the
        // activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
