package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ViewFinder;

/**
 * Fills the fragment's RecyclerView and empty-view fields from the inflated layout.
 */
public class ListFragment_ViewBinding implements Unbinder {
  public ListFragment_ViewBinding(ListFragment target, View source) {
    target.mRecyclerView = ViewFinder.findViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = ViewFinder.findViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewGroup.class);
  }
}
