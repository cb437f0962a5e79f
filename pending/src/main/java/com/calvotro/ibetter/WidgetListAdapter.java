/*
 * Lists widget ids for a settings screen. Each row shows a title built from the widget's stored
 * info, and clicking it opens the configure activity for that widget type with the widget id as an
 * extra. widgetIds, inflater, activity and realm are public fields that getView reads, so they are
 * set from outside before rows are drawn. getItem and getItemId return null and 0 for every row.
 */
package com.calvotro.ibetter;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.SettingWidgetActivity;
import com.calvotro.ibetter.ui.activity.WidgetReportConfigureActivity;
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity;

import java.util.ArrayList;

public final class WidgetListAdapter extends BaseAdapter {

    /**
     * Holds Integer widget ids. A null list makes getCount return 0 and getView return null.
     */
    public ArrayList widgetIds;
    public LayoutInflater inflater;
    public SettingWidgetActivity activity;
    public io.realm.c realm;

    @Override
    public int getCount() {
        return widgetIds != null ? widgetIds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.widgetIds == null) return null;
        ViewHolder mHolder;
        View v = convertView;
        // Rows are recycled. A new row is inflated and its ViewHolder is stored as the tag; a
        // reused row gets its holder back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            v = inflater.inflate(R.layout.adapter_widget_config, null);

            mHolder.title = v.findViewById(R.id.title);
            v.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) v.getTag();
        }
        // Each element is cast to Integer and unboxed, so the list must hold only non-null Integer
        // values.
        final int widgetId = (Integer) this.widgetIds.get(position);
        final WidgetInfo info = MigratorC.SingleWidgetRenderer.getWidgetInfo(activity, widgetId);
        final Class<?> target;
        // widget type 0 is the single schedule widget, 1 and 2 are report widgets
        switch (info.getType()) {
            case 0: {
                // For example, a schedule id whose schedule exists gives the today-all string,
                // then " —— ", then the schedule name. A null id or a missing schedule keeps the
                // plain title.
                final String scheduleId = info.getScheduleId();
                String title = activity.getString(R.string.widget_today_all);
                if (scheduleId != null) {
                    final RealmSchedule toDraw = RealmSchedule.getModelById(realm, scheduleId);
                    if (toDraw != null)
                        title += " —— " + toDraw.getName();
                }
                mHolder.title.setText(title);
                target = WidgetSingleConfigureActivity.class;
                break;
            }
            case 1: {
                String title = activity.getString(R.string.widget_report_today);
                mHolder.title.setText(title);
                target = WidgetReportConfigureActivity.class;
                break;
            }
            case 2: {
                String title = activity.getString(R.string.widget_report_week);
                mHolder.title.setText(title);
                target = WidgetReportConfigureActivity.class;
                break;
            }
            // An unknown type sets no title, so a recycled row keeps the text it last showed.
            default:
                target = null;
                break;
        }
        if (target != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(activity, target);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, info.getWidgetId());
                    activity.startActivity(intent, null);
                }
            });
        } else {
            // The listener must be cleared because a recycled row may still carry the listener for
            // a different widget.
            v.setOnClickListener(null);
        }

        return v;
    }

    /**
     * Caches the title view so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        public TextView title;


    }


}
