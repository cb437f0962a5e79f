/*
 * Applies a picked icon id to the schedule held by ScheduleAdapter3 and then rebinds that adapter;
 * when there is no schedule, only the rebind happens.
 */
package com.calvotro.ibetter;

/**
 * Told by the icon grid when an icon was picked: the adapter's schedule takes it, and the edit
 * list is bound again so that every row shows the new icon.
 */
public final class IconSelectCallback {
    public final ScheduleAdapter3 adapter;

    public IconSelectCallback(ScheduleAdapter3 adapter) {
        this.adapter = adapter;
    }

    public final void onIconSelected(String iconId) {
        if (adapter.schedule != null) {
            adapter.schedule.setIcon(iconId);
        }
        adapter.notifyDataSetChanged();
    }
}
