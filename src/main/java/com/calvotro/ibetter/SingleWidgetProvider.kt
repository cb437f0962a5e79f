/*
 * Every path into drawing ends in SingleWidgetRenderer.updateWidget, which loads the widget's
 * stored settings, builds RemoteViews from today's schedule models read through Realm, and pushes
 * them to the AppWidgetManager. The settings sit in one shared preferences file keyed by widget id
 * as text; onDeleted removes those keys and onRestored moves them through WidgetProvider. The
 * lifecycle overrides are final, so subclasses can change only onEnabled and onUpdate.
 * updateAllWidgets redraws only the widgets placed for WidgetSingle.
 */
package com.calvotro.ibetter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.WidgetInfo
import com.calvotro.ibetter.ui.activity.MainActivity
import com.calvotro.ibetter.ui.receiver.WidgetBroadcastReceiver
import com.calvotro.ibetter.ui.widget.WidgetSingle
import com.google.gson.Gson
import io.realm.Realm
import java.util.Calendar

/**
 * Base of the one-habit widget: shows the chosen schedule's icon, name and today's state; a tap
 * goes to WidgetBroadcastReceiver, which records the day. Settings are WidgetInfo JSON per widget
 * id, like the other widgets.
 */
abstract class SingleWidgetProvider : AppWidgetProvider() {

    /**
     * Runs when the first widget of this provider is placed, and only logs the event.
     */
    override fun onEnabled(context: Context) {
        Analytics.logWidgetEvent("single_widget", "add_widget", "add")
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // This is the same file, with the same id-as-text keys, that loadWidgetInfo reads.
        val editor = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_MULTI_PROCESS).edit()
        for (appWidgetId in appWidgetIds) {
            editor.remove(appWidgetId.toString())
        }
        // commit writes at once rather than in the background, so the keys are gone before the
        // broadcast handling ends.
        editor.commit()
        Analytics.logWidgetEvent("single_widget", "delete_widget", "delete")
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // MIUI's launcher sends its own update broadcast with the ids.
        if ("miui.appwidget.action.APPWIDGET_UPDATE" == intent.action) {
            // A broadcast without the id array is ignored.
            val appWidgetIds = intent.getIntArrayExtra("appWidgetIds") ?: return
            onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds)
        } else {
            super.onReceive(context, intent)
        }
    }

    final override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        // The settings come back under the old ids; they are moved to the new ids, then redrawn.
        WidgetProvider.moveWidgetSettings(context, oldWidgetIds, newWidgetIds)
        for (newWidgetId in newWidgetIds) {
            SingleWidgetRenderer.updateWidget(context, AppWidgetManager.getInstance(context), newWidgetId)
        }
    }

    final override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager,
                                                 appWidgetId: Int, newOptions: Bundle) {
        // A resize or other option change redraws the widget; updateWidget reads the new sizes
        // from the options again.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        SingleWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            // Each id's options get the configure deep link under the "miuiEditUri" key before the
            // widget is drawn.
            options.putString("miuiEditUri", "ibtr_widget://widget_single_config")
            appWidgetManager.updateAppWidgetOptions(appWidgetId, options)
            SingleWidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    object SingleWidgetRenderer {

        /**
         * A widget with no stored settings gets a default single-type WidgetInfo without a
         * schedule.
         */
        fun loadWidgetInfo(context: Context, widgetId: Int): WidgetInfo {
            // The id is stored as text, e.g. widget 42 under the key "42". With no entry it gets
            // WidgetInfo(widgetId = 42, size = 1) and so no schedule, and a stored entry that is
            // not valid JSON makes Gson throw.
            val json = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_MULTI_PROCESS)
                    .getString(widgetId.toString(), null)
            return if (json != null) Gson().fromJson(json, WidgetInfo::class.java) else WidgetInfo(widgetId = widgetId, size = 1)
        }

        /**
         * The sizes are those the host reports; the single widget's layout fills whatever it gets,
         * so they are not used. editMode previews get no click action.
         */
        fun buildRemoteViews(context: Context, widgetInfo: WidgetInfo, minWidth: Int, minHeight: Int,
                             maxWidth: Int, maxHeight: Int, editMode: Boolean): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_single)
            views.setImageViewResource(R.id.single_widget_bg, widgetInfo.listBackgroundRes)
            // backgroundAlpha is a 0-100 percentage, image alpha 0-255.
            views.setInt(R.id.single_widget_bg, "setImageAlpha", (widgetInfo.backgroundAlpha * 2.55).toInt())

            // The default instance is opened only to build today's models and is closed right
            // after.
            val realm = Realm.getDefaultInstance()
            val models: List<DataDisplayModel>? = DisplayHelper.buildScheduleModels(context, realm, Calendar.getInstance(), false)
            realm.close()
            // A null list, a missing schedule and an unset scheduleId all fall to the empty case
            // below.
            val model = models?.firstOrNull { it.scheduleId == widgetInfo.scheduleId }

            if (model == null) {
                // The schedule was deleted or none is chosen yet: tapping opens the app.
                views.setTextViewText(R.id.single_widget_name, context.getString(R.string.widget_empty_text))
                views.setImageViewBitmap(R.id.single_widget_icon, null)
                views.setImageViewResource(R.id.single_widget_state, 0)
                if (!editMode) {
                    val mainIntent = Intent(context, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The widget id is the request code, so every widget keeps its own
                    // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an earlier
                    // intent with the same id.
                    views.setOnClickPendingIntent(R.id.single_widget_container, PendingIntent.getActivity(context,
                            widgetInfo.widgetId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                }
                return views
            }

            // Night mode picks the icon's background drawable.
            val isNight = DisplayHelper.isNightMode(context)
            views.setTextViewText(R.id.single_widget_name, model.title)
            views.setTextColor(R.id.single_widget_name, widgetInfo.getAppTextColor(context))
            views.setInt(R.id.single_widget_icon_bg, "setBackgroundResource", DisplayHelper.getIconBgRes(context, model.iconName, isNight))
            views.setImageViewBitmap(R.id.single_widget_icon, DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(model.iconName)))
            // State 3 is a finished day; the other states show no mark.
            views.setImageViewResource(R.id.single_widget_state, if (model.recordState == 3) R.drawable.widget_single_done else 0)

            if (!editMode) {
                // The tap carries the schedule, its state as drawn and whether it is disabled, so
                // the receiver gets the values the widget showed when it was tapped.
                val tapIntent = Intent(context, WidgetBroadcastReceiver::class.java)
                tapIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)
                tapIntent.putExtra(WidgetBroadcastReceiver.EXTRA_SCHEDULE_ID, model.scheduleId)
                tapIntent.putExtra(WidgetBroadcastReceiver.EXTRA_CURRENT_STATE, model.recordState)
                tapIntent.putExtra(WidgetBroadcastReceiver.EXTRA_DISABLED, model.isDisabled)
                views.setOnClickPendingIntent(R.id.single_widget_container, PendingIntent.getBroadcast(context,
                        widgetInfo.widgetId, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            return views
        }

        /** Redraws every placed single widget, for example after the data changed. */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Only ids placed for WidgetSingle are redrawn.
            for (appWidgetId in appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetSingle::class.java))) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }

        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // The four sizes come from the host's options; editMode is false, so a placed widget
            // always gets its click action.
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val widgetInfo = loadWidgetInfo(context, appWidgetId)
            val views = buildRemoteViews(context, widgetInfo,
                    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT),
                    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), false)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
