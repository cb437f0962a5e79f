/*
 * Turns a tap on one card into a selection change on its CardSelectorView. It writes the
 * selector's public selection fields directly, then asks the selector to restyle the tapped view.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import com.calvotro.ibetter.ui.views.CardSelectorView;

/**
 * Click on one card of a CardSelectorView: the card becomes the selected one and the selector's
 * listener, if any, gets its item.
 */
public final class CardClickListener2 implements View.OnClickListener {
    public final CardSelectorView selector;
    public final CardSelectorView.Item item;
    public final ViewGroup itemView;

    public CardClickListener2(CardSelectorView selector, CardSelectorView.Item item, ViewGroup itemView) {
        this.selector = selector;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Both selection fields are set before selectView and the listener run, so those calls see
        // the new choice. indexOf gives -1 if the item is no longer in dataList.
        selector.selectedItem = item;
        selector.selectedIndex = selector.dataList.indexOf(item);
        selector.selectView(itemView);
        if (selector.onSelectedListener != null) {
            selector.onSelectedListener.onItemSelected(item);
        }
    }
}
