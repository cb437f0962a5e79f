package com.calvotro.ibetter;

import androidx.recyclerview.widget.GridLayoutManager;

// Items of view type 0 take one span, all others the whole row
public final class CategorySpanLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Gives view type 0 a width of 1 span and every other type a width of 5 spans.
     */
    public final IconPickerAdapter adapter;

    public CategorySpanLookup(final IconPickerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(final int position) {
        final int viewType = this.adapter.getItemViewType(position);
        if (viewType == 0) {
            return 1;
        }
        // Matches the grid's span count only if that count is 5.
        return 5;
    }
}
