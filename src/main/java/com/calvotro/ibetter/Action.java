/*
 * Generic callback with one no-argument run method; T is not used by that method.
 */
package com.calvotro.ibetter;

public abstract interface Action<T> {
    public abstract void run();
}
