/*
 * Source of the current time, returned as a ClockTime value from now().
 */
package com.calvotro.ibetter;

public interface Clock2 {
    ClockTime now();
}
