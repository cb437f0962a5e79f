/*
 * Handles a tap in the widget configuration list. It records the chosen position, points the
 * widget's schedule at the matching entry, marks the row as selected in the list adapter and
 * refreshes the preview. The activity's widgetInfo, adapter and listBinding must be set before the
 * first click, because each one is checked and a missing one throws
 * UninitializedPropertyAccessException.
 */
package com.calvotro.ibetter;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;

import java.util.List;

public final class WidgetConfigureItemClickListener implements AdapterView.OnItemClickListener {
    public final WidgetSingleConfigureActivity activity;

    public WidgetConfigureItemClickListener(WidgetSingleConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        WidgetSingleConfigureActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "");
        activity.selectedIndex = position;
        WidgetInfo widgetInfo = activity.widgetInfo;
        if (widgetInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widgetInfo");
            throw null;
        }
        // getOrNull gives null for a position outside scheduleList, which clears the schedule id
        // instead of throwing.
        DataDisplayModel ddm = kotlin.collections.CollectionsKt.getOrNull(activity.scheduleList, position);
        widgetInfo.setScheduleId(ddm != null ? ddm.getScheduleId() : null);
        WidgetInfo widgetInfo2 = activity.widgetInfo;
        if (widgetInfo2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widgetInfo");
            throw null;
        }
        widgetInfo2.getScheduleId();
        ScheduleListAdapter adapter1 = activity.adapter;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The adapter holds its own selectedIndex, so both the adapter and the activity are
        // updated before the redraw.
        adapter1.selectedIndex = position;
        adapter1.notifyDataSetChanged();
        ListBinding listBinding = activity.listBinding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listBinding");
            throw null;
        }
        ScheduleListAdapter scheduleListAdapter = activity.adapter;
        if (scheduleListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Reattaches the adapter before updatePreview runs with the new schedule id.
        listBinding.listView.setAdapter(scheduleListAdapter);
        activity.updatePreview();
    }
}
