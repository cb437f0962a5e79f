/*
 * onUnlocked casts target to LockBaseActivity and calls its onUnlocked, so any other target type
 * throws ClassCastException.
 */
package com.calvotro.ibetter;

/**
 * Told by FingerprintUnlockFragment when the finger was accepted; kind 0 hands it to the hosting
 * LockBaseActivity.
 */
public final class FingerprintUnlockStateHolder {
    public final int kind;
    public final Object target;

    public FingerprintUnlockStateHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onUnlocked() {
        ((LockBaseActivity) this.target).onUnlocked();
    }
}
