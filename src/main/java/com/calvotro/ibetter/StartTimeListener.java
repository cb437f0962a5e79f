/*
 * Built per row with its adapter and view holder. A selection updates AppPreferences.valueT,
 * writes the value to the default shared preferences, changes the row's value text and shows a
 * toast. kind is only kept on the object.
 */
package com.calvotro.ibetter;

import android.preference.PreferenceManager;

import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.CardSelectorView;

import java.text.MessageFormat;

/**
 * The perfect-day notice style row (kind 4): the picked style is kept in memory and under
 * AppPreferences' key, shown in the row and confirmed with a toast.
 */
public final class StartTimeListener implements CardSelectorView.OnSelectedListener {
    public final SettingListAdapter owner;
    public final int kind;
    public final SettingListAdapter.ViewHolder holder;

    public StartTimeListener(SettingListAdapter owner, int kind, SettingListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(CardSelectorView.Item item) {
        SettingActivity activity = owner.activity;
        // The in-memory value changes first; apply then writes the preference in the background,
        // so readers in this process see the new style at once.
        AppPreferences.valueT = item.value;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ovbcnvqwvcxv", item.value).apply();
        holder.value.setText(item.title);
        // MessageFormat puts the item's title into the format string's argument.
        CalendarReportHelper.showToast(activity, MessageFormat.format(activity.getString(R.string.switched_to_format), item.title));
    }
}
