/*
 * Binds UserFragment's root FrameLayout by id, and Butter Knife throws a descriptive error if it
 * is missing or not a FrameLayout; unbind does nothing.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class UserFragment_ViewBinding implements Unbinder {
  public UserFragment_ViewBinding(UserFragment target, View source) {
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'mContainer'", FrameLayout.class);
  }

  @Override public void unbind() {}
}
