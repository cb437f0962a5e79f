/*
 * Immutable holder bundling a FirstPart, an int and a ThirdPart, each set once by the constructor.
 */
package com.calvotro.ibetter;

public final class TripleHolder {
    public final FirstPart first;
    public final int second;
    public final ThirdPart third;

    public TripleHolder(FirstPart first, int i, ThirdPart third) {
        this.first = first;
        this.second = i;
        this.third = third;
    }
}
