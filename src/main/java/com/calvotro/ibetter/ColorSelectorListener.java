/*
 * Reacts to a colour chosen in the settings list by checking for a local purchase, then saving and
 * announcing the colour. Nothing is saved on the refusal path, so setSelectedIndex(startIndex) is
 * what keeps the screen matching the stored colour.
 */
package com.calvotro.ibetter;

import android.app.Application;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import com.calvotro.ibetter.models.messages.MessageCardStyle;
import com.calvotro.ibetter.ui.activity.SettingActivity;
import com.calvotro.ibetter.ui.views.ColorSelectorView;

import java.text.MessageFormat;

/**
 * The grid colour row. Without a purchase the selection goes back to the colour that was stored
 * (startIndex) and the pro hint is shown; with one the colour id is stored in memory and under
 * AppPreferences' key, and the cards and widgets are redrawn.
 */
public final class ColorSelectorListener implements ColorSelectorView.OnSelectedListener {
    public final SettingListAdapter owner;
    public final ColorSelectorView selectorView;
    public final SettingListAdapter.ViewHolder holder;
    public final int startIndex;

    public ColorSelectorListener(SettingListAdapter owner, ColorSelectorView selectorView, SettingListAdapter.ViewHolder holder, int startIndex) {
        this.owner = owner;
        this.selectorView = selectorView;
        this.holder = holder;
        this.startIndex = startIndex;
    }

    @Override
    public void onItemSelected(ColorSelectorView.ColorItem item) {
        SettingActivity activity = owner.activity;
        if (!CloudSyncBase.hasLocalPurchase((Application) activity.getApplicationContext())) {
            selectorView.setSelectedIndex(startIndex);
            CalendarReportHelper.showToast(activity, activity.getString(R.string.cs_pro_hint));
            return;
        }
        // The subtitle is the value stored, and the title is the text shown, both in the row and
        // in the toast.
        AppPreferences.calendarColor = item.subtitle;
        // apply writes to disk in the background. Wherever the colour is read back must use this
        // same key.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("jlk;sgjxnjcnio", item.subtitle).apply();
        holder.value.setText(item.title);
        // The event and both widget refreshes come after the new value is set, so any redraw they
        // trigger happens after the change.
        EventBus.getDefault().post(new MessageCardStyle());
        WidgetProvider.WidgetHelper.INSTANCE.notifyListDataChanged(activity);
        ReportWidgetProvider.WidgetRenderer.INSTANCE.refreshAllWidgets(activity);
        // MessageFormat fills argument {0} of the format string with the colour's title.
        CalendarReportHelper.showToast(activity, MessageFormat.format(activity.getString(R.string.switched_to_format), item.title));
    }
}
