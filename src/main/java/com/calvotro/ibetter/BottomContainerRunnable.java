/*
 * Runs after layout so that the container's children are known; GONE, not INVISIBLE, keeps an
 * empty container from taking up space.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Posted by CardPagerAdapter once a card is laid out: the card's bottom container is shown only
 * when something was put into it.
 */
public final class BottomContainerRunnable implements Runnable {
    public final CardPagerAdapter adapter;
    public final FrameLayout container;

    public BottomContainerRunnable(CardPagerAdapter adapter, FrameLayout container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public final void run() {
        // The check happens once per run, so children added later leave the visibility unchanged
        // until this runs again.
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
