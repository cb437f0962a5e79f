/*
 * Handles a tap on a reminder row's delete icon by changing three things the row shares with the
 * editor: the adapter's schedule reminder list, the row's parent layout and the reminder switch.
 * The reminder is removed from the list first, so the emptiness check at the end already sees it
 * gone. Nothing is written to the database here.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The delete icon of a reminder row: drops the reminder from the adapter's schedule and its row
 * from the list; removing the last one turns the reminder switch off.
 */
public final class ReminderDeleteListener implements View.OnClickListener {
    public final ScheduleAdapter3 adapter;
    public final com.calvotro.ibetter.models.RealmReminder reminder;
    public final SwitchCompat switchCompat;
    public final View rowView;

    public ReminderDeleteListener(ScheduleAdapter3 adapter, com.calvotro.ibetter.models.RealmReminder reminder, SwitchCompat switchCompat, View rowView) {
        this.adapter = adapter;
        this.reminder = reminder;
        this.switchCompat = switchCompat;
        this.rowView = rowView;
    }

    @Override
    public final void onClick(View v) {
        // With no reminder list there is nothing to remove, so the method goes straight on to the
        // row and the switch.
        if (adapter.schedule.getReminders() != null) {
            adapter.schedule.getReminders().remove(reminder);
        }
        if (rowView.getParent() != null) {
            ((ViewGroup) rowView.getParent()).removeView(rowView);
        }
        // A null list and an empty list both count as no reminders; for example, deleting the only
        // row of a one-reminder schedule leaves size 0 and unchecks the switch.
        if (adapter.schedule.getReminders() == null || adapter.schedule.getReminders().size() == 0) {
            switchCompat.setChecked(false);
        }
    }
}
