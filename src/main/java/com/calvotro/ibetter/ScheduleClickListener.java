/*
 * Click listener bound to one schedule row. It passes the click, the row's model and its schedule
 * id to the adapter's handleItemClick, always with false as the last argument, then runs the press
 * animation on the holder's indicator.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;

public final class ScheduleClickListener implements View.OnClickListener {

  public final ScheduleAdapter2 presenter;
  public final DataDisplayModel model;
  public final Context context;
  public final ScheduleAdapter2.ScheduleViewHolder holder;

  public ScheduleClickListener(ScheduleAdapter2 presenter, DataDisplayModel model, Context context,
      ScheduleAdapter2.ScheduleViewHolder holder) {
    this.presenter = presenter;
    this.model = model;
    this.context = context;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // model and context are fixed when the listener is built, so a holder bound to a new model
    // needs a new listener to report that model.
    this.presenter.handleItemClick(this.context, view, this.model, this.model.getScheduleId(),
        false);
    DisplayHelper.animatePress(this.holder.indicator, false);
  }
}
