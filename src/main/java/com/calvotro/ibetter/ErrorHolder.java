/*
 * Declares an abstract type whose subclasses supply a Throwable through getThrowable.
 */
package com.calvotro.ibetter;

public abstract class ErrorHolder {
    public abstract Throwable getThrowable();
}
