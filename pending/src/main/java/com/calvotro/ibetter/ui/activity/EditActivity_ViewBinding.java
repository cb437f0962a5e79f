/*
 * Looks up the recycler and footer views in the given root view and stores them in the activity's
 * fields as soon as the binding is constructed.
 */
package com.calvotro.ibetter.ui.activity;

import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class EditActivity_ViewBinding implements Unbinder {
    /**
     * Both views are required, so the layout must contain recycler_view and footer with these
     * types.
     */
    public EditActivity_ViewBinding(EditActivity editActivity, View view) {
        editActivity.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        editActivity.mFooter = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.footer, "field 'mFooter'", ViewGroup.class);
    }

    /**
     * Does nothing, so the activity's view fields are not cleared when unbinding.
     */
    @Override public void unbind() {}
}
