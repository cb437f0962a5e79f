/*
 * Plain mutable holder. The constructor sets only the centre, so index and state start at 0 until
 * they are assigned.
 */
package com.calvotro.ibetter;

/**
 * One dot of the nine-dot lock grid: its centre, its index (0 to 8, row by row) and its state
 * (0 idle, 1 selected, 2 error).
 */
public final class PatternPoint {
    public float x;
    public float y;
    public int index;
    public int state;

    public PatternPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
