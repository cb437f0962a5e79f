/*
 * Opens a 24-hour time picker for the notification time row and stores the time the user picks.
 */
package com.calvotro.ibetter;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.calvotro.ibetter.ui.activity.SettingActivity;

/**
 * The notification time row: a time picker opens at the stored time (hour, minute); the picked
 * time is kept as hour * 100 + minute, in memory and under AppPreferences' key, and shown as
 * "HH:mm".
 */
public final class TimePickerListener implements Function1 {
    public final SettingListAdapter owner;
    public final SettingListAdapter.ViewHolder holder;
    /**
     * The picker's starting value, as (hour, minute).
     */
    public final Pair<Integer, Integer> time;

    public TimePickerListener(SettingListAdapter owner, SettingListAdapter.ViewHolder holder, Pair<Integer, Integer> time) {
        this.owner = owner;
        this.holder = holder;
        this.time = time;
    }

    @Override
    public final Object invoke(Object view) {
        final SettingActivity activity = owner.activity;
        // The final true selects the 24-hour view, so hour runs from 0 to 23.
        new TimePickerDialog(activity, (picker, hour, minute) -> {
            // Example: 7:05 is stored as 705, and 21:30 as 2130.
            AppPreferences.yearMonthCode = hour * 100 + minute;
            // apply writes in the background. The in-memory value set just above already holds the
            // new time before that write finishes.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("m;yyvculzdl", AppPreferences.yearMonthCode).apply();
            // Both parts are zero-padded, so 7:05 shows as "07:05".
            holder.value.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
        }, time.getFirst(), time.getSecond(), true).show();
        // Function1 needs a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
