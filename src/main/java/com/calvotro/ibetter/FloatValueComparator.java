/*
 * Orders ChartEntry objects by their float value, ascending.
 */
package com.calvotro.ibetter;

import java.util.Comparator;

public final class FloatValueComparator implements Comparator {
    public FloatValueComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        ChartEntry firstEntry = (ChartEntry) first;
        ChartEntry secondEntry = (ChartEntry) second;
        float difference = firstEntry.getValue() - secondEntry.getValue();
        // The sign is used instead of an int cast, which would turn 0.2 into 0; a NaN difference
        // gives -1.
        return difference == 0.0F ? 0 : difference > 0.0F ? 1 : -1;
    }
}
