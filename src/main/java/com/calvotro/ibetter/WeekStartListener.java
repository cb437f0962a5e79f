/*
 * Click handler for the week-start row of the settings list. It builds the seven weekday names
 * with their calendar day numbers and finds the entry matching the saved first day of the week. It
 * then shows a single-choice picker, preset to that entry, in a popup anchored at the clicked
 * view. Choice and dismissal are handled by the listener objects given to the picker and the
 * popup.
 */
package com.calvotro.ibetter;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public final class WeekStartListener implements Function1 {
    public final SettingListAdapter.ViewHolder holder;
    public final SettingListAdapter outer;

    public WeekStartListener(SettingListAdapter settingListAdapter, SettingListAdapter.ViewHolder viewHolder) {
        this.outer = settingListAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        SettingListAdapter settingListAdapter = this.outer;
        Intrinsics.checkNotNullParameter(settingListAdapter, "this$0");
        SettingListAdapter.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(view, "v");
        Context context = settingListAdapter.activity;
        String string = context.getString(R.string.message_week_start_message_day);
        TextView textView = viewHolder.value;
        int firstDayOfWeek = AppPreferences.getFirstDayOfWeek(context);
        ActivityRef activityRef = new ActivityRef(3, settingListAdapter);
        ArrayList arrayList = new ArrayList<>();
        // Stays 0, selecting the first item, if the saved day matches no entry.
        int i = 0;
        // Day numbers run 1 to 7 and index the weekday names array, whose slot 0 is unused; in an
        // English locale 1 is Sunday and 7 is Saturday.
        for (int i2 = 0; i2 < 7; i2++) {
            int i3 = i2 + 1;
            // weekday names are loaded once and cached
            if (CalendarHelper.weekdays == null) {
                CalendarHelper.weekdays = DateFormatSymbols.getInstance().getWeekdays();
            }
            arrayList.add(new ItemAdapter.TextItem(CalendarHelper.weekdays[i3], i3));
        }
        int i4 = 0;
        while (true) {
            if (i4 >= arrayList.size()) {
                break;
            }
            // For example, a saved first day of 2 matches the entry at index 1, so that entry is
            // preselected.
            if (((ItemAdapter.TextItem) arrayList.get(i4)).resId == firstDayOfWeek) {
                i = i4;
                break;
            }
            i4++;
        }
        View createSinglePickerView = DisplayHelper.createSinglePickerView(context, string, arrayList, i, new ApplyInsetsListener(4, textView));
        PopupWindow showPopupWindow = DisplayHelper.showPopupWindow(context, createSinglePickerView, view);
        showPopupWindow.setOnDismissListener(new PickerDismissListener(createSinglePickerView, activityRef, arrayList));
        return Unit.INSTANCE;
    }
}
