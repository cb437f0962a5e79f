/*
 * A plain mutable chart point; its fields are public and the getters return them unchanged.
 */
package com.calvotro.ibetter;

/**
 * One point of a chart: x, y and an optional payload.
 */
public class ChartEntry {
    public float x;
    public float y;
    public Object data;

    /**
     * data starts as null; only x and y are set here.
     */
    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getXValue() {
        return x;
    }

    public float getYValue() {
        return y;
    }

    /**
     * The value entries are ordered by: x, as a line chart needs its points in x order.
     */
    public float getValue() {
        return x;
    }
}
