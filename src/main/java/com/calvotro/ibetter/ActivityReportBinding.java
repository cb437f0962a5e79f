/*
 * Keeps the report screen's root, its list and its empty-state view together in final fields set
 * once, so the screen can read them without looking them up again.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of activity_report: the report cards' list and the layout shown when there are none.
 */
public final class ActivityReportBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View emptyLayout;

    public ActivityReportBinding(View root, RecyclerView recyclerView, View emptyLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }
}
