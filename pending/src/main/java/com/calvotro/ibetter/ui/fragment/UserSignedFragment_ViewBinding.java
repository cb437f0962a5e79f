package com.calvotro.ibetter.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.calvotro.clhaze.R;
import com.calvotro.ibetter.ViewFinder;
import com.calvotro.ibetter.ui.views.MPtrClassicFrameLayout;

public class UserSignedFragment_ViewBinding implements Unbinder {
  public UserSignedFragment_ViewBinding(UserSignedFragment userSignedFragment, View view) {
    userSignedFragment.mInboxView = ViewFinder.findRequiredViewAsType(view, R.id.list_inbox, "field 'mInboxView'", ListView.class);
    userSignedFragment.mPtrClassicFrameLayout = ViewFinder.findRequiredViewAsType(view, R.id.ptr, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
  }
}
