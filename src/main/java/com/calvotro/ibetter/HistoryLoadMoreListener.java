/*
 * Keeps the given activity in a public final field, so that activity stays reachable for as long
 * as this listener is referenced.
 */
package com.calvotro.ibetter;

import android.app.Activity;

import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;

/**
 * Pull-up listener of the history list; the list loads the next page through its activity.
 */
public final class HistoryLoadMoreListener implements PullUpLoadRecyclerView.OnPullUpLoadListener {
    public final Activity activity;

    public HistoryLoadMoreListener(Activity activity) {
        this.activity = activity;
    }
}
