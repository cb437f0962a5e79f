/*
 * Selects the tapped swatch of a ColorSelectorView. first must be the ColorItem and second the
 * swatch's ViewGroup, as the casts require. Any kind other than 0 does nothing.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import com.calvotro.ibetter.ui.views.ColorSelectorView;

/**
 * Kind 0: a swatch of a ColorSelectorView was tapped; it becomes the selection and the view's
 * listener, if any, is told.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ColorClickListener(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            ColorSelectorView selectorView = (ColorSelectorView) owner;
            ColorSelectorView.ColorItem item = (ColorSelectorView.ColorItem) first;
            // The index is set before selectView and the listener run, so they see it. An item
            // missing from dataList gives -1.
            selectorView.selectedIndex = selectorView.dataList.indexOf(item);
            selectorView.selectView((ViewGroup) second);
            if (selectorView.onSelectedListener != null) {
                selectorView.onSelectedListener.onItemSelected(item);
            }
        }
    }
}
