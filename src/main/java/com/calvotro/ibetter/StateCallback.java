/*
 * Only the kind number is held, set once in the constructor; the class has no behaviour of its
 * own.
 */
package com.calvotro.ibetter;

/**
 * The callback that AppApplication leaves in AppStateUtils at start; kind tells which one it is.
 */
public final class StateCallback {
    public final int kind;

    public StateCallback(int kind) {
        this.kind = kind;
    }
}
