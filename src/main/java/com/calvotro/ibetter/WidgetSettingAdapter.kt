/*
 * A list adapter over widget ids. Each row loads the widget's stored info, sets its kind from the
 * provider class name and shows the kind's label. When the info has a schedule and realm is set,
 * the row also shows that schedule's name. A click starts the matching configure screen for that
 * id. widgetIds, inflater and realm must be set before the list asks for views.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.WidgetInfo
import com.calvotro.ibetter.ui.activity.WidgetListConfigureActivity
import com.calvotro.ibetter.ui.activity.WidgetReportConfigureActivity
import com.calvotro.ibetter.ui.activity.WidgetSingleConfigureActivity
import io.realm.Realm

/**
 * Rows of SettingWidgetActivity: one per placed widget, titled by its kind (a single habit's widget
 * also names the habit); a click opens the widget's configure screen.
 */
class WidgetSettingAdapter : BaseAdapter() {
    var activity: Activity? = null
    var widgetIds: List<Int> = ArrayList()
    var inflater: LayoutInflater? = null
    var realm: Realm? = null

    override fun getCount(): Int = widgetIds.size

    override fun getItem(position: Int): Any = widgetIds[position]

    override fun getItemId(position: Int): Long = widgetIds[position].toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are reused; a new row needs inflater, which is forced non-null here.
        val row = convertView ?: inflater!!.inflate(R.layout.cs_item_setting_base, parent, false)
        val context = row.context
        val info = WidgetProvider.WidgetHelper.loadWidgetInfo(context, widgetIds[position])
        // The configure screens store no type, so the kind comes from the widget's provider.
        val provider = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetIds[position])?.provider?.shortClassName ?: ""
        // The provider's short class name is checked in order. A name with neither part, or no
        // provider info at all (the empty string), falls to the single-habit kind.
        info.type = when {
            provider.contains("WidgetList") -> WidgetInfo.TYPE_LIST
            provider.contains("WidgetReport") -> WidgetInfo.TYPE_REPORT
            else -> WidgetInfo.TYPE_SINGLE
        }
        val title = row.findViewById<TextView>(R.id.title)
        val summary = row.findViewById<TextView>(R.id.summary)
        title.setText(when (info.type) {
            WidgetInfo.TYPE_LIST -> R.string.widget_label_list
            WidgetInfo.TYPE_REPORT -> R.string.widget_label_report
            else -> R.string.widget_label_single
        })
        // This is null when the info has no schedule id, realm is unset or no schedule matches,
        // which leaves the summary blank.
        summary.text = info.scheduleId?.let { id -> realm?.let { RealmSchedule.getModelById(it, id)?.name } }
        // The listener is set on every bind, so a recycled row opens the widget now at this
        // position.
        row.setOnClickListener {
            val target = when (info.type) {
                WidgetInfo.TYPE_LIST -> WidgetListConfigureActivity::class.java
                WidgetInfo.TYPE_REPORT -> WidgetReportConfigureActivity::class.java
                else -> WidgetSingleConfigureActivity::class.java
            }
            val intent = Intent(context, target)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds[position])
            context.startActivity(intent)
        }
        return row
    }
}
