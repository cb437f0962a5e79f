/*
 * Binds HomeFragment's four view fields by id from the inflated layout source. Each lookup uses
 * Butter Knife's required-view helper, which throws with the quoted field description if the id is
 * absent or the view has another type. unbind does nothing, so the fields stay assigned.
 */
package com.calvotro.ibetter.ui.fragment;

import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ui.views.CalendarView;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mStubEmptyList = Utils.findRequiredViewAsType(source, R.id.stub_empty_list, "field 'mStubEmptyList'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
  }

  @Override public void unbind() {}
}
