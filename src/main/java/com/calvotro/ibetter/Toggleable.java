/*
 * Declares a single query for whether something is currently enabled.
 */
package com.calvotro.ibetter;

public interface Toggleable {
    boolean isEnabled();
}
