/*
 * Declares a single test that accepts or rejects an int.
 */
package com.calvotro.ibetter;

public interface IntChecker {
    boolean check(int value);
}
