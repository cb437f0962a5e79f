/*
 * On success, target is cast to LockBaseActivity and told it is unlocked; a target of any other
 * type throws ClassCastException.
 */
package com.calvotro.ibetter;

/**
 * Told by LockFragment when the pattern was accepted; kind 0 hands it to the hosting
 * LockBaseActivity.
 */
public final class LockCallback {
    public final int kind;
    /**
     * Must be the hosting LockBaseActivity.
     */
    public final Object target;

    public LockCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onSuccess() {
        ((LockBaseActivity) this.target).onUnlocked();
    }
}
