/*
 * Adapts the reorder screen's schedule list to ListView rows, each showing the schedule's name,
 * quote and icon. move reorders the shared items list in place and redraws, so whoever holds that
 * list sees the new order. Ids are positions and so change with every move.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

import java.util.ArrayList;

/**
 * The reorder screen's rows: one per schedule in items, in the order the user has dragged them.
 */
public final class ScheduleAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<RealmSchedule> items;

    public ScheduleAdapter(Context context, ArrayList<RealmSchedule> items) {
        this.context = context;
        this.items = items;
    }

    /** Moves the row at from to to, shifting the rows between. */
    public final void move(int from, int to) {
        // The same position would change nothing, so the redraw is skipped.
        if (from == to) {
            return;
        }
        // Example: [A, B, C, D] with move(0, 2). Removing A gives [B, C, D], and inserting at 2
        // gives [B, C, A, D]; so to is an index into the shortened list.
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView needs no clearing, because all three views are set on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_schedule, parent, false);
        RealmSchedule schedule = items.get(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(schedule.getName());
        ((TextView) view.findViewById(R.id.text_sub_title)).setText(schedule.getQuote());
        DisplayHelper.bindIconImage(context, (ImageView) view.findViewById(R.id.image_icon), schedule.getIcon(context));
        return view;
    }
}
