/*
 * Finds the drag-sort list by id in the given root view and assigns it to IndexActivity when
 * constructed; a missing or wrongly typed view makes the lookup throw, and unbind does nothing.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.mobeta.android.dslv.DragSortListView;

public class IndexActivity_ViewBinding implements Unbinder {
    public IndexActivity_ViewBinding(IndexActivity indexActivity, View view) {
        indexActivity.mDragSortListView = (DragSortListView) Utils.findRequiredViewAsType(view, R.id.drag_sort_listview, "field 'mDragSortListView'", DragSortListView.class);
    }

    @Override public void unbind() {}
}
