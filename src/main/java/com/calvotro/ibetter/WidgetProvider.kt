/*
 * Renders home-screen list widgets for the WidgetList and WidgetList2x2 providers and keeps each
 * widget's WidgetInfo as JSON in SharedPreferences, keyed by the id as a string. Update broadcasts
 * reach onUpdate, which tags the options and calls WidgetHelper.updateWidget. That method reads
 * the settings, gets a count from RealmSchedule.getAllActiveModelNum, and builds either an empty
 * layout or a list backed by WidgetRemoteViewService. When ids change after a restore or a
 * miuiIdChanged option, moveWidgetSettings rekeys the stored JSON before rendering under the new
 * ids.
 */
package com.calvotro.ibetter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.WidgetInfo
import com.calvotro.ibetter.ui.activity.MainActivity
import com.calvotro.ibetter.ui.receiver.WidgetBroadcastReceiver
import com.calvotro.ibetter.ui.service.WidgetRemoteViewService
import com.calvotro.ibetter.ui.widget.WidgetList
import com.calvotro.ibetter.ui.widget.WidgetList2x2
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.realm.Realm

/**
 * The suppression covers the deprecated Context.MODE_MULTI_PROCESS used wherever the settings file
 * is opened.
 */
@Suppress("DEPRECATION")
abstract class WidgetProvider : AppWidgetProvider() {

    companion object {

        /**
         * Joins the ids of both providers into one array and re-renders each one; with no widgets
         * placed, nothing happens.
         */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, WidgetList::class.java)
            val componentName2x2 = ComponentName(context, WidgetList2x2::class.java)

            val ids1x1 = appWidgetManager.getAppWidgetIds(componentName)
            val ids2x2 = appWidgetManager.getAppWidgetIds(componentName2x2)
            for (appWidgetID in ids1x1 + ids2x2) {
                WidgetHelper.updateWidget(context, appWidgetManager, appWidgetID)
            }
        }

        /**
         * Moves the settings stored under each old id to its new id, for every kind of widget.
         */
        fun moveWidgetSettings(context: Context, oi: IntArray, ni: IntArray) {
            // The same file name is used by loadWidgetInfo and onDeleted; all three must match to
            // see the same settings.
            val db = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_MULTI_PROCESS)
            // Every old value is captured before any edit, so with oi=[5,6] and ni=[6,7] the JSON
            // under 6 is already held for 7 before 6 is rewritten.
            val saved = oi.map { db.getString(it.toString(), null) }
            val editor = db.edit()
            for (i in oi.indices) editor.remove(oi[i].toString())
            for (i in oi.indices) {
                // Ids with no stored JSON are skipped, though their old key was still removed
                // above.
                val json = saved[i] ?: continue
                val obj = Gson().fromJson(json, JsonObject::class.java)
                // The widgetId field inside the JSON is rewritten so the moved settings name their
                // new id.
                obj.addProperty("widgetId", ni[i])
                editor.putString(ni[i].toString(), Gson().toJson(obj))
            }
            // commit writes synchronously, so the moved settings are in place before the caller
            // re-renders.
            editor.commit()
        }

        /**
         * The oi and ni arrays are read at the same index, so ni must be at least as long as oi.
         * The settings stored under each old id are moved to its new id before it is rendered.
         */
        fun updateWidgetsWithOptions(context: Context, oi: IntArray, ni: IntArray, options: Bundle?) {
            moveWidgetSettings(context, oi, ni)
            for (i in oi.indices) {
                val oldId = oi[i]
                val newId = ni[i]
                if (options != null) {
                    // Marking the bundle complete before writing it back makes the options-changed
                    // callback this write fires skip the id-change branch instead of migrating
                    // again. The same bundle is reused for every id.
                    options.putBoolean("miuiIdChangedComplete", true)
                    val widgetManager = AppWidgetManager.getInstance(context)
                    widgetManager.updateAppWidgetOptions(newId, options)
                }
                val widgetManager = AppWidgetManager.getInstance(context)
                WidgetHelper.updateWidget(context, widgetManager, newId)
            }
        }

    }


    object WidgetHelper {

        /**
         * Falls back to a WidgetInfo with the given id and size 1 when nothing is stored, so a
         * widget with no saved settings still renders.
         */
        fun loadWidgetInfo(context: Context, widgetId: Int):  WidgetInfo{
            val db = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_MULTI_PROCESS)
            val json = db.getString(widgetId.toString(), null)
            if(json != null) {
                return Gson().fromJson(json, WidgetInfo::class.java)
            }else{
                return WidgetInfo(widgetId=widgetId, size=1)
            }
        }

        fun notifyListDataChanged(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, WidgetList::class.java)
            val componentName2x2 = ComponentName(context, WidgetList2x2::class.java)
            val ids1x1 = widgetManager.getAppWidgetIds(componentName)
            val ids2x2 = widgetManager.getAppWidgetIds(componentName2x2)
            // Tells the list of every widget of both providers that the R.id.lookupList data
            // changed, so its factory reloads items without a full layout rebuild.
            widgetManager.notifyAppWidgetViewDataChanged(ids1x1 + ids2x2, R.id.lookupList)
        }

        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetID: Int) {
            val widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetID)
            val minWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            val maxWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            val maxHeight = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
            val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetID)

            val widgetInfo = loadWidgetInfo(context, appWidgetID)

            // The Realm serves only the count and is closed in both branches before
            // updateAppWidget.
            val realm = Realm.getDefaultInstance()

            val len = RealmSchedule.getAllActiveModelNum(realm)
            val views = RemoteViews(context.packageName, R.layout.widget_main)

            // Clears whatever the base layout holds in testlist, so the layout chosen below is its
            // only child.
            views.removeAllViews(R.id.testlist)

            if (len == 0) {
                realm.close()
                views.addView(R.id.testlist, if(widgetInfo.size==1) RemoteViews(context.packageName, R.layout.empty_widget_lock) else RemoteViews(context.packageName, R.layout.empty_widget))
                val mainIntent = Intent(context, MainActivity::class.java)
                // NEW_TASK is required because a PendingIntent starts the activity outside any
                // existing activity. CLEAR_TOP closes activities above an existing MainActivity.
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // FLAG_IMMUTABLE keeps the host from altering the launch intent, and
                // FLAG_CANCEL_CURRENT replaces any matching PendingIntent from an earlier render.
                views.setOnClickPendingIntent(R.id.textView23, PendingIntent.getActivity(context, mainIntent.hashCode(), mainIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            } else {

                if(widgetInfo.style==0)
                    views.addView(R.id.testlist, RemoteViews(context.packageName, R.layout.widget_list))
                else
                    views.addView(R.id.testlist, RemoteViews(context.packageName, R.layout.widget_list_2))
                views.setImageViewResource(R.id.imageView4, widgetInfo.listBackgroundRes)
                // backgroundAlpha is scaled by 2.55 and truncated, so 100 gives 255 and 50 gives
                // 127.
                views.setInt(R.id.imageView4,"setImageAlpha",((widgetInfo.backgroundAlpha) * 2.55).toInt())


                val mainIntent = Intent(context, MainActivity::class.java)
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                views.setOnClickPendingIntent(R.id.textView3, PendingIntent.getActivity(context, mainIntent.hashCode(), mainIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))

                val serviceIntent = Intent(context, WidgetRemoteViewService::class.java)
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)
                serviceIntent.putExtra("EXTRA_WIDGET_STYLE", widgetInfo.style)
                // Intent.filterEquals ignores extras. Setting data to the intent's own URI makes
                // the intents for different widget ids differ, so each widget gets its own adapter
                // instead of sharing one.
                serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

                views.setRemoteAdapter(R.id.lookupList, serviceIntent)

                val toastIntent = Intent(context, WidgetBroadcastReceiver::class.java)
                toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)

                // The template is mutable so each list item's fill-in intent can merge its extras
                // into it. Items then broadcast to WidgetBroadcastReceiver with this widget's id.
                views.setPendingIntentTemplate(R.id.lookupList, PendingIntent.getBroadcast(context, toastIntent.hashCode(), toastIntent, (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)))
                realm.close()
            }
            appWidgetManager.updateAppWidget(appWidgetID, views)
        }
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // The miui.appwidget update action carries its ids under "appWidgetIds" and is routed to
        // onUpdate; a missing extra throws from !!. Every other action goes to the platform
        // dispatch.
        if ("miui.appwidget.action.APPWIDGET_UPDATE" == intent.action) {
            var appWidgetIds = intent.getIntArrayExtra("appWidgetIds")
            var appWidgetManager = AppWidgetManager.getInstance(context)
            onUpdate(context, appWidgetManager, appWidgetIds!!)
        } else{
            super.onReceive(context, intent)
        }
    }

    final override fun onRestored(
        context: Context,
        oldWidgetIds: IntArray,
        newWidgetIds: IntArray
    ) {
        // After a backup restore, settings are rekeyed from old to new ids and re-rendered.
        // Passing null options writes no options back.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        updateWidgetsWithOptions(context, oldWidgetIds, newWidgetIds, null)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        for (appWidgetID in appWidgetIds){
            val options = appWidgetManager.getAppWidgetOptions(appWidgetID)
            // Writing options also fires onAppWidgetOptionsChanged below, which can render the
            // widget a second time.
            options.putString("miuiEditUri", "ibtr_widget://widget_list_config")
            appWidgetManager.updateAppWidgetOptions(appWidgetID, options)
            WidgetHelper.updateWidget(context, appWidgetManager, appWidgetID)
        }
    }

    final override fun onAppWidgetOptionsChanged(context: Context,
                                           appWidgetManager: AppWidgetManager, appWidgetId: Int,
                                           newOptions: Bundle
    ) {
        // MIUI reassigned the widget ids: re-render the widgets under their new ids
        if(newOptions.getBoolean("miuiIdChanged") && !newOptions.getBoolean("miuiIdChangedComplete")){
            // Both arrays are required once miuiIdChanged is set, and !! throws if either is
            // absent.
            val oi = newOptions.getIntArray("miuiOldIds")!!
            val ni = newOptions.getIntArray("miuiNewIds")!!
            updateWidgetsWithOptions(context, oi, ni, newOptions)
        } else if(!AppStateUtils.isRestricted(context)) {
            super.onAppWidgetOptionsChanged(
                context,
                appWidgetManager,
                appWidgetId,
                newOptions
            )
            WidgetHelper.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each deleted id loses its stored settings, with a separate commit per id.
        for (appWidgetID in appWidgetIds) {
            val db = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_MULTI_PROCESS)
            val editor = db.edit()
            editor.remove(appWidgetID.toString())
            editor.commit()
        }

        // Logged once per callback, however many widgets were deleted together.
        Analytics.logWidgetEvent("list_event_widget", "delete_widget", "delete")
    }
    override fun onEnabled(context: Context) {
        // The platform calls onEnabled only when the first widget of this provider is placed, so
        // later ones log nothing.
        Analytics.logWidgetEvent("list_event_widget", "add_widget", "add")
    }
    override fun onDisabled(context: Context) {
    }

}
