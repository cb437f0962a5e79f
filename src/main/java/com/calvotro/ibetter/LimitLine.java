/*
 * Holds only the enabled flag, which starts as true.
 */
package com.calvotro.ibetter;

/**
 * A line drawn across the chart at a value of its axis.
 */
public class LimitLine {
    public boolean mEnabled = true;
}
