/*
 * Mutable record of a minimum and a maximum. update stores the raw pair and then sets the bounds,
 * swapping them when reversed is set.
 */
package com.calvotro.ibetter;

public final class MinMaxTracker {
    public boolean hasValue;
    public int lastMax;
    public int lastMin;
    public int maxValue;
    public int minValue;
    public boolean reversed;
    public int startMax;
    public int startMin;

    public MinMaxTracker() {}

    public final void update(int min, int max) {
        this.lastMin = min;
        this.lastMax = max;
        this.hasValue = true;
        if (this.reversed) {
            // Integer.MIN_VALUE leaves a bound unchanged. Example: when reversed, update(3, 9)
            // gives minValue 9 and maxValue 3.
            if (max != Integer.MIN_VALUE) {
                this.minValue = max;
            }
            if (min != Integer.MIN_VALUE) {
                this.maxValue = min;
            }
        } else {
            if (min != Integer.MIN_VALUE) {
                this.minValue = min;
            }
            if (max != Integer.MIN_VALUE) {
                this.maxValue = max;
            }
        }
    }
}
