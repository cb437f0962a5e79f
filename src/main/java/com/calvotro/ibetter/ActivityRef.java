/*
 * A plain holder that pairs an int kind with an owner object. Both are final and set once in the
 * constructor.
 */
package com.calvotro.ibetter;

/**
 * Holds the activity (or other owner) that a deferred action works on; kind tells the uses apart.
 */
public final class ActivityRef {
    public final int kind;
    public final Object activity;

    public ActivityRef(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
