/*
 * Binds AchievementFragment's recycler view by id, and Butter Knife throws with the quoted field
 * description if the view is missing or of another type; unbind does nothing.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;

public class AchievementFragment_ViewBinding implements Unbinder {
  public AchievementFragment_ViewBinding(AchievementFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {}
}
