/*
 * Supplies the rows of a collection app widget. The service gives each request a factory bound to
 * one widget id. In that factory, onDataSetChanged loads schedule models from the default Realm,
 * may trim them by widget size, and reads the stored style. getViewAt then turns each model into a
 * row: it picks a layout by style, paints the icon, state image and mark count, and attaches a
 * fill-in intent carrying the extras WidgetBroadcastReceiver reads. The models list is the state
 * shared by these calls, and getCount reports zero until onDataSetChanged has run.
 */
package com.calvotro.ibetter.ui.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.calvotro.ibetter.AppStateUtils
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.R
import com.calvotro.ibetter.WidgetProvider
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.ui.receiver.WidgetBroadcastReceiver
import io.realm.Realm
import java.util.Calendar

class WidgetRemoteViewService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The factory gets the application context and the request intent, and takes the widget id
        // and initial style from that intent.
        return WidgetRemoteViewsFactory(applicationContext, intent)
    }

    class WidgetRemoteViewsFactory(val context: Context, intent: Intent) : RemoteViewsFactory {

        /**
         * The id falls back to INVALID_APPWIDGET_ID when the extra is absent. It keys
         * loadWidgetInfo in both getViewAt and onDataSetChanged.
         */
        private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        /**
         * Starts from the intent extra (0 if absent) and is replaced by the stored style on every
         * onDataSetChanged.
         */
        private var widgetStyle: Int = intent.getIntExtra("EXTRA_WIDGET_STYLE", 0)

        /**
         * Null until the first onDataSetChanged, and non-null after it.
         */
        private var models: MutableList<DataDisplayModel>? = null

        override fun onCreate() {

        }

        /**
         * Returning null lets the host show its default loading view.
         */
        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewAt(position: Int): RemoteViews {

            // Styles 0, 1 and 2 pick three row layouts, and any other value falls back to the
            // style-0 layout.
            val remoteView = when (widgetStyle) {
                0 -> RemoteViews(context.packageName, R.layout.widget_grid_item_1)
                1 -> RemoteViews(context.packageName, R.layout.widget_grid_item_2)
                2 -> RemoteViews(context.packageName, R.layout.widget_grid_item_3)
                else -> RemoteViews(context.packageName, R.layout.widget_grid_item_1)
            }

            // A position at or past the list size, such as position 5 of a 5-item list, returns
            // the bare layout with no data bound.
            models?.takeIf { it.size > position }?.let { scheduleModels ->
                val scheduleModel = scheduleModels[position]
                remoteView.setTextViewText(R.id.item_name, scheduleModel.title)
                remoteView.setInt(R.id.item_icon_background, "setBackgroundResource", DisplayHelper.getIconBgRes(context, scheduleModel.iconName, DisplayHelper.isNightMode(context)))
                remoteView.setImageViewBitmap(R.id.item_icon_img, DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(scheduleModel.iconName)))
                remoteView.setBitmap(R.id.item_icon_mask, "setImageBitmap", DisplayHelper.createIconBackgroundBitmap(context, scheduleModel.iconName))

                val iconColor = DisplayHelper.getIconBgColor(context, scheduleModel.iconName)
                val isNight = DisplayHelper.isNightMode(context)
                var bgRes = 0
                // This starting state image is kept only for state 2 in both modes. bgRes stays 0
                // for any state other than 1 to 3.
                var fgRes = 2131231328
                // The row text takes the widget's own text colour, which suits its background.
                val textColor = WidgetProvider.WidgetHelper.loadWidgetInfo(context, appWidgetId).getAppTextColor(context)
                // Defaults to the icon colour. Only night mode, state 1 with a positive target,
                // replaces it.
                var markColor = iconColor
                var markCount = 0
                var isMarkEnabled = true
                // Night and day modes each pick their own state icon and mark background; the
                // mark colour is only replaced in night mode.
                if (isNight) {
                    val nightMarkColor = context.resources.getColor(2131100540)
                    // For example, state 1 with targetMarkCount 3 and currentMarkCount 2 shows "2"
                    // in the night mark colour, while a targetMarkCount of 0 leaves the mark
                    // empty.
                    when (scheduleModel.recordState) {
                        1 -> {
                            if (scheduleModel.targetMarkCount > 0) {
                                markCount = scheduleModel.currentMarkCount
                                markColor = nightMarkColor
                            } else {
                                isMarkEnabled = false
                            }
                            fgRes = 0
                            bgRes = 2131230894
                        }

                        2 -> {
                            isMarkEnabled = false
                            bgRes = 2131230892
                        }

                        3 -> {
                            fgRes = 2131231395
                            isMarkEnabled = false
                            bgRes = 2131230892
                        }

                        else -> {
                            fgRes = 0
                            isMarkEnabled = false
                        }
                    }
                } else {
                    context.resources.getColor(2131100549)
                    when (scheduleModel.recordState) {
                        1 -> {
                            if (scheduleModel.targetMarkCount > 0) {
                                markCount = scheduleModel.currentMarkCount
                            } else {
                                isMarkEnabled = false
                            }
                            fgRes = 0
                            bgRes = 2131230893
                        }

                        2 -> {
                            isMarkEnabled = false
                            bgRes = 2131230893
                        }

                        3 -> {
                            fgRes = 2131231397
                            isMarkEnabled = false
                            bgRes = 2131230891
                        }

                        else -> {
                            fgRes = 0
                            isMarkEnabled = false
                        }
                    }
                }

                remoteView.setImageViewResource(R.id.item_icon_state, fgRes)
                remoteView.setInt(R.id.item_mark, "setBackgroundResource", bgRes)
                remoteView.setTextColor(R.id.item_name, textColor)

                // The mark icon is hidden on every row.
                remoteView.setViewVisibility(R.id.item_mark_icon, View.GONE)

                // The count text shows only when marking is enabled and the count is above zero.
                // For example, state 1 with target 4 and current 0 clears the text.
                if (isMarkEnabled && markCount > 0) {
                    remoteView.setTextViewText(R.id.item_mark, markCount.toString())
                    remoteView.setTextColor(R.id.item_mark, markColor)
                } else {
                    remoteView.setTextViewText(R.id.item_mark, "")
                }

                // The fill-in extras use the receiver's own keys, so WidgetBroadcastReceiver can
                // read this row's schedule id, state and disabled flag when the icon background is
                // tapped.
                val itemSpec = Intent().apply {
                    putExtra(WidgetBroadcastReceiver.EXTRA_SCHEDULE_ID, scheduleModel.scheduleId)
                    putExtra(WidgetBroadcastReceiver.EXTRA_CURRENT_STATE, scheduleModel.recordState)
                    putExtra(WidgetBroadcastReceiver.EXTRA_DISABLED, scheduleModel.isDisabled)
                }
                remoteView.setOnClickFillInIntent(R.id.item_icon_background, itemSpec)
            }
            return remoteView
        }

        override fun getCount(): Int {
            // Zero rows before the first refresh.
            return models?.size ?: 0
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemId(position: Int): Long {
            // Item ids are simply the row positions.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Rebuilds the rows. It loads models for the current time from the default Realm,
         * optionally caps their number, closes the realm and stores the widget's style for
         * getViewAt.
         */
        override fun onDataSetChanged() {
            val realm = Realm.getDefaultInstance()
            val widgetInfo = WidgetProvider.WidgetHelper.loadWidgetInfo(context, appWidgetId)
            models = DisplayHelper.buildScheduleModels(context, realm, Calendar.getInstance(), false)
            if (AppStateUtils.shouldLimitWidgetItems(context)) {
                // Cap the item count by the widget size
                models = models?.let {
                    it.take(
                            when (widgetInfo.size) {
                                1 -> 3
                                2 -> 6
                                else -> 16
                            }
                    ).toMutableList()
                }
            }

            // Closed only after buildScheduleModels has used the realm.
            realm.close()
            widgetStyle = widgetInfo.style
            // The empty-list fallback makes getCount and getViewAt see zero rows rather than null.
            if (models == null) {
                models = ArrayList()
            }

        }

        override fun onDestroy() {
            // Nothing to clear if no refresh ever ran.
            models ?: return
            models!!.clear()
        }

    }

}
