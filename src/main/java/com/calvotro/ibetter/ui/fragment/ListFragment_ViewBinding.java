/*
 * Binds ListFragment's recycler view and empty panel by id from the layout source. Butter Knife
 * throws a descriptive error if either view is missing or of another type, and unbind does
 * nothing.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class ListFragment_ViewBinding implements Unbinder {
  public ListFragment_ViewBinding(ListFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ViewGroup.class);
  }

  @Override public void unbind() {}
}
