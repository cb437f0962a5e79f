/*
 * On click, adds a new reminder to the adapter's schedule and inserts its view into the container
 * with an animated transition.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.transition.TransitionManager;

import com.calvotro.ibetter.models.RealmReminder;

import io.realm.RealmList;

public final class ReminderSwitchClickListener implements View.OnClickListener {
   public final ScheduleAdapter3.ReminderHolder holder;
   public final ViewGroup container;
   public final ScheduleAdapter3.ViewHolder itemHelper;
   public final SwitchCompat switchView;

   public ReminderSwitchClickListener(ScheduleAdapter3.ReminderHolder remdholder, ViewGroup cont, ScheduleAdapter3.ViewHolder viewholder, SwitchCompat switchCompat) {
      this.holder = remdholder;
      this.container = cont;
      this.itemHelper = viewholder;
      this.switchView = switchCompat;
   }

   @Override
   public final void onClick(View view) {
      ScheduleAdapter3 adapter = holder.adapter;
      DisplayHelper.hideKeyboard(adapter.context, view);
      ViewGroup parent = container;
      // Started before the view is added so the layout change that follows is animated.
      TransitionManager.beginDelayedTransition(parent, null);
      RealmReminder realm = new RealmReminder(adapter.schedule.getUniqueID());
      // New reminders start with time value 480.
      realm.setTime(480);
      View result = ScheduleAdapter3.createReminderView(adapter, this.itemHelper, realm, this.switchView);
      // The reminders list is created on demand so the add below never hits null.
      if (adapter.schedule.getReminders() == null) {
         adapter.schedule.setReminders(new RealmList<>());
      }

      adapter.schedule.getReminders().add(realm);
      // Inserted before the last child so that child stays at the end; with no children the index
      // is -1 and addView appends instead.
      parent.addView(result, parent.getChildCount() - 1);
      // Posted rather than run directly, so it runs after the view has been added and this click
      // has returned.
      parent.postDelayed(new DispatchRunnable2(3, result), 0L);
   }
}
