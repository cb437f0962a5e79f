/*
 * Dismiss listener for the week-start picker popup. Every dismiss saves a value, so closing the
 * picker in any way commits whichever row shows first on the wheel.
 */
package com.calvotro.ibetter;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.messages.MessageRefresh;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * When the week-start picker closes, the item its wheel rests on (the first visible row, as the
 * picker reports it) becomes the first day of the week: its resId, a Calendar weekday, is kept in
 * memory and under AppPreferences' key, the settings rows are bound again and the screens are
 * told to refresh (the Home calendar rebuilds its weeks). The owner is the SettingListAdapter that
 * ref holds.
 */
public final class PickerDismissListener implements PopupWindow.OnDismissListener {
    public final View pickerView;
    public final ActivityRef ref;
    public final ArrayList items;

    public PickerDismissListener(View pickerView, ActivityRef ref, ArrayList items) {
        this.pickerView = pickerView;
        this.ref = ref;
        this.items = items;
    }

    @Override
    public void onDismiss() {
        ViewGroup container = pickerView.findViewById(R.id.container);
        RecyclerView list = (RecyclerView) container.getChildAt(0);
        // The wheel is the container's first child. Its position is used as an index into items,
        // so items must be in the same order as the wheel's rows.
        int index = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int weekStart = ((ItemAdapter.TextItem) items.get(index)).resId;
        SettingListAdapter adapter = (SettingListAdapter) ref.activity;
        // Memory is updated first, so the rebound rows and the refresh subscribers see the new day
        // at once. apply then writes it in the background.
        AppPreferences.firstDayOfWeek = weekStart;
        PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit().putInt("af5egesw5gfdw", weekStart).apply();
        adapter.notifyDataSetChanged();
        // Posted after the adapter rebind, so every subscriber reads the updated firstDayOfWeek.
        EventBus.getDefault().post(new MessageRefresh());
    }
}
