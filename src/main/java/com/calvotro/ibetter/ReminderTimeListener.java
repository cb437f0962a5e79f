/*
 * Opens a 24-hour time picker preset to the reminder's current time, then writes the picked time
 * into the reminder object and the row's text field. No transaction is opened here, so the new
 * time lives only on the reminder object until the editor stores it.
 */
package com.calvotro.ibetter;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.calvotro.ibetter.models.RealmReminder;

import java.util.Locale;

/**
 * A reminder row of the edit screen: picks a new time of day for the reminder and shows it in the
 * row, in the same form as ScheduleAdapter3.createReminderView.
 */
public final class ReminderTimeListener implements View.OnClickListener {
    public final ScheduleAdapter3 adapter;
    public final View rowView;
    public final RealmReminder reminder;
    public final ScheduleAdapter3.ViewHolder holder;

    public ReminderTimeListener(ScheduleAdapter3 adapter, View rowView, RealmReminder reminder, ScheduleAdapter3.ViewHolder holder) {
        this.adapter = adapter;
        this.rowView = rowView;
        this.reminder = reminder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden before the dialog opens, so it does not stay up over the picker.
        DisplayHelper.hideKeyboard(adapter.context, v);
        // The time is stored as minutes since midnight.
        new TimePickerDialog(adapter.context, (picker, hour, minute) -> {
            // For example, a stored 425 opens the picker at 425 / 60 = 7 and 425 % 60 = 5, that is
            // 7:05; picking 18:30 stores 18 * 60 + 30 = 1110.
            reminder.setTime(hour * 60 + minute);
            String[] times = adapter.context.getResources().getStringArray(2130903053);
            // The repeat type is used as an index into the string array, so it must lie within the
            // array. The hour is not padded and the minute is, so 7:05 shows as "7:05".
            String timeStr = times[reminder.getRepeatType()] + " " + hour + ":" + String.format(Locale.US, "%02d", minute);
            ((EditText) rowView.findViewById(2131296555)).setText(timeStr);
        }, reminder.getTime() / 60, reminder.getTime() % 60, true).show();
    }
}
