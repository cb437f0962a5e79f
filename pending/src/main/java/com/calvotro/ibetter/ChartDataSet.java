/*
 * Base chart data set holding shared display settings and two lists of per-index sizes that are
 * read cyclically. Subclasses supply the entries. Most getters return a field directly; the
 * formatter getter falls back to a shared default while none is set, and the size getters wrap
 * their index around the list length.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartDataSet<T extends ChartEntry> implements ChartDataSetInterface<T> {
    public ArrayList columnSizes;
    public transient EntryFormatter formatter;
    public ChartAxis.Dependency axisDependency;
    public boolean visible;
    public String label;
    public ChartLegend.Form legendForm;
    public boolean drawValues;
    public boolean highlightEnabled;
    public boolean enabled;
    public float lineWidth;
    public MarkerOffset highlightColor;
    public ArrayList rowSizes;
    public float minOffsetValue;
    public float maxOffsetValue;

    public ChartDataSet() {
    }

    @Override
    public final ChartAxis.Dependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public final float getLineWidth() {
        return lineWidth;
    }

    @Override
    public final EntryFormatter getFormatter() {
        // While no formatter has been set, the shared default from DensityUtils is returned
        // instead of null.
        if (needsFormatter()) {
            return DensityUtils.defaultFormatter;
        }
        return formatter;
    }

    @Override
    public final MarkerOffset getHighlightColor() {
        return highlightColor;
    }

    @Override
    public final int getFirstColumnSize() {
        // Reads index 0 without wrapping, so an empty list throws here.
        return (Integer) columnSizes.get(0);
    }

    @Override
    public final boolean getVisible() {
        return visible;
    }

    @Override
    public final float getMaxOffsetValue() {
        return maxOffsetValue;
    }

    @Override
    public final float getMinOffsetValue() {
        return minOffsetValue;
    }

    /**
     * The row wraps modulo the list size. With sizes [4, 6], row 5 gives 5 % 2 = 1, which is 6. An
     * empty list throws ArithmeticException, and a negative row gives a negative index that
     * throws.
     */
    @Override
    public final int getColumnSize(int row) {
        return (Integer) columnSizes.get(row % columnSizes.size());
    }

    @Override
    public final boolean needsFormatter() {
        return formatter == null;
    }

    @Override
    public final void setFormatter(EntryFormatter entryFormatter) {
        // A null argument is ignored, keeping the current formatter, or the shared default
        // fallback if none was ever set.
        if (entryFormatter == null) {
            return;
        }
        formatter = entryFormatter;
    }

    @Override
    public final int getRowSize(int row) {
        // Same cyclic lookup as getColumnSize, applied to rowSizes.
        return (Integer) rowSizes.get(row % rowSizes.size());
    }

    @Override
    public final boolean isVisible() {
        // Reports the enabled flag; the visible field is read only by getVisible.
        return enabled;
    }

    @Override
    public final List<Integer> getColumnSizes() {
        return columnSizes;
    }

    @Override
    public final boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public final ChartLegend.Form getLegendForm() {
        return legendForm;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean isDrawValues() {
        return drawValues;
    }
}
