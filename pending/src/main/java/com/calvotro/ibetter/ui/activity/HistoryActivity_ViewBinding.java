package com.calvotro.ibetter.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ui.views.PullUpLoadRecyclerView;
import com.calvotro.ibetter.ViewFinder;

public class HistoryActivity_ViewBinding implements Unbinder {
    public HistoryActivity_ViewBinding(HistoryActivity historyActivity, View view) {
        // The cast needs the layout to declare the custom pull-up recycler, not a plain
        // RecyclerView.
        historyActivity.mRecyclerView = (PullUpLoadRecyclerView) ViewFinder.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", PullUpLoadRecyclerView.class);
        historyActivity.mImageEmpty = (ImageView) ViewFinder.findRequiredViewAsType(view, R.id.image_empty, "field 'mImageEmpty'", ImageView.class);
    }
}
