/*
 * Holds one static flag that initialize sets to true; no code here ever clears it.
 */
package com.calvotro.ibetter;

/**
 * Set up by AppApplication at start; a second call changes nothing.
 */
public final class ViewStateHelper {
    public static boolean initialized;

    private ViewStateHelper() {
    }

    public static void initialize() {
        initialized = true;
    }
}
