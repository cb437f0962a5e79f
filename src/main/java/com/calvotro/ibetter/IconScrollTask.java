/*
 * Delays a scroll to the adapter's selected position until the main looper has no pending
 * messages, by which time the grid has laid out its rows.
 */
package com.calvotro.ibetter;

import android.os.MessageQueue;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs once when the main thread goes idle after the icon grid's first layout and scrolls the
 * chosen icon into view.
 */
public final class IconScrollTask implements MessageQueue.IdleHandler {
    public final RecyclerView recyclerView;
    public final IconPickerAdapter adapter;

    public IconScrollTask(RecyclerView recyclerView, IconPickerAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final boolean queueIdle() {
        // With no selection (-1) the grid stays where it is.
        if (adapter.selectedIndex >= 0) {
            recyclerView.scrollToPosition(adapter.selectedIndex);
        }
        // false removes the handler, so it runs only once.
        return false;
    }
}
