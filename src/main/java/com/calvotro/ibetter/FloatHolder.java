/*
 * Mutable, serializable box for a single float whose toString gives String.valueOf of the value.
 */
package com.calvotro.ibetter;

import java.io.Serializable;

public final class FloatHolder implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
