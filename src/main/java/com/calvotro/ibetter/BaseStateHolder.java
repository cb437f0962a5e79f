/*
 * Abstract base holding a float ratio and an optional saved Parcelable, which start at 0 and null
 * with either constructor.
 */
package com.calvotro.ibetter;

import android.os.Parcelable;

public abstract class BaseStateHolder {

    public float ratio;
    public Parcelable savedState;

    public BaseStateHolder() {
        ratio = 0;
        savedState = null;
    }

    public float getRatio() {
        return ratio;
    }

    public BaseStateHolder(int unused) {
    }
}
