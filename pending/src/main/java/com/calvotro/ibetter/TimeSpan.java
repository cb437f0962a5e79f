/*
 * Immutable value holding a start and an end, a flag for whether the range is inclusive, and the
 * DurationUnit the two numbers are given in.
 */
package com.calvotro.ibetter;

public final class TimeSpan {
    public final long start;
    public final long end;
    public final boolean inclusive;
    public final DurationUnit unit;

    public TimeSpan(long start, long end, boolean inclusive, DurationUnit unit) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
        this.unit = unit;
    }
}
