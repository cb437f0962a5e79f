/*
 * A mutable chart marker that starts empty: x and y are NaN and both indexes are -1. equalTo
 * compares set, x and dataSetIndex and is false for null; while x is still NaN it is false even
 * against itself.
 */
package com.calvotro.ibetter;

/**
 * A highlighted value: x and y, and set, the index of the data set it belongs to.
 */
public class Highlight {
    public float x = Float.NaN;
    public float y = Float.NaN;
    public int xIndex = -1;
    public int dataSetIndex = -1;
    public int set;

    public Highlight() {
    }

    public final boolean equalTo(Highlight h) {
        return h != null && set == h.set && x == h.x && dataSetIndex == h.dataSetIndex;
    }
}
