/*
 * Shows a fixed list of schedules as ListView rows, each with a title, an icon and a check mark on
 * the row at selectedIndex. selectedIndex can be changed from outside, but rows show the change
 * only after the list is redrawn, for example through notifyDataSetChanged.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.ibetter.models.DataDisplayModel;

import java.util.List;

/**
 * Schedules to pick from in the single widget's configure screen; the row at selectedIndex is
 * marked.
 */
public final class ScheduleListAdapter extends BaseAdapter {
    public final Context context;
    public final List<DataDisplayModel> items;
    /**
     * An index outside the list, such as -1, marks no row.
     */
    public int selectedIndex;

    public ScheduleListAdapter(Context context, List<DataDisplayModel> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_schedule_select, parent, false);
        DataDisplayModel model = items.get(position);
        ((TextView) view.findViewById(R.id.schedule_select_title)).setText(model.getTitle());
        ImageView icon = view.findViewById(R.id.schedule_select_icon);
        // A row whose model has no icon name is not given an icon here.
        if (model.getIconName() != null) {
            DisplayHelper.bindIconImage(context, icon, model.getIconName());
        }
        // INVISIBLE rather than GONE keeps the check's space, so the rows keep the same layout
        // whether or not they are marked.
        view.findViewById(R.id.schedule_select_check).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
