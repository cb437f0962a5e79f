/*
 * Fills a HistoryActivity's list and empty-state image fields from the given root view at
 * construction, and fails if either id is absent or has another view type.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
    public HistoryActivity_ViewBinding(HistoryActivity historyActivity, View view) {
        // The cast needs the layout to declare the custom pull-up recycler, not a plain
        // RecyclerView.
        historyActivity.mRecyclerView = (PullUpLoadRecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", PullUpLoadRecyclerView.class);
        historyActivity.mImageEmpty = (ImageView) Utils.findRequiredViewAsType(view, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    }

    /**
     * Empty, so both fields keep their views after unbind is called.
     */
    @Override public void unbind() {}
}
