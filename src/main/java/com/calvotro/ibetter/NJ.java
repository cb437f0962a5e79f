/*
 * Abstract base in which subclasses supply a, mapping a float to a String.
 */
package com.calvotro.ibetter;

/**
 * Formats an axis value into its label text.
 */
public abstract class NJ {
    public abstract String a(float value);
}
