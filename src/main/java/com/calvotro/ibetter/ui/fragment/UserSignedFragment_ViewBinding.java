/*
 * Finds the fragment's inbox ListView and pull-to-refresh layout in the given root view and
 * assigns them to its fields. findRequiredViewAsType fails if an id is missing or has another
 * type. unbind does nothing, so the fields keep their views.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.clover_cloud.ui.view.CSPtrClassicFrameLayout;

public class UserSignedFragment_ViewBinding implements Unbinder {
  public UserSignedFragment_ViewBinding(UserSignedFragment userSignedFragment, View view) {
    userSignedFragment.mInboxView = Utils.findRequiredViewAsType(view, R.id.list_inbox, "field 'mInboxView'", ListView.class);
    userSignedFragment.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(view, R.id.ptr, "field 'mPtrClassicFrameLayout'", CSPtrClassicFrameLayout.class);
  }

  @Override public void unbind() {}
}
