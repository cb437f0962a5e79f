/*
 * Toggles a card selector's visibility each time it is invoked, and keeps the row card's selected
 * state in step with it. It is a Kotlin one-argument function that returns Unit.
 */
package com.calvotro.ibetter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.views.CardSelectorView;

/**
 * A tap on a selector row opens its card selector, or closes it when open; the row's card is
 * marked selected while the selector shows. Kind tells the rows apart; both act the same.
 */
public final class CardSelectorListener implements Function1 {
    public final CardSelectorView selectorView;
    public final int kind;
    public final View card;

    public CardSelectorListener(CardSelectorView selectorView, int kind, View card) {
        this.selectorView = selectorView;
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final Object invoke(Object view) {
        // Anything but VISIBLE counts as hidden, so an INVISIBLE or GONE selector opens. An open
        // selector becomes GONE and its card is unselected.
        boolean show = selectorView.getVisibility() != View.VISIBLE;
        selectorView.setVisibility(show ? View.VISIBLE : View.GONE);
        card.setSelected(show);
        return Unit.INSTANCE;
    }
}
