/*
 * Configures a single-schedule widget. onCreate reads the widget id, loads its WidgetInfo, builds
 * the schedule list from Realm for the current time and preselects the schedule the widget already
 * shows, all before handing off to WidgetConfigActivity. setupControls inflates a ListView whose
 * root becomes the preview view, and it delegates item clicks, alpha changes and a posted refresh
 * to helper objects that are given this activity. saveConfig refuses a widget without a schedule;
 * otherwise it saves JSON keyed by widget id, refreshes the widget and returns RESULT_OK.
 */
package com.calvotro.ibetter.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.Toast
import com.calvotro.ibetter.AccountChecker
import com.calvotro.ibetter.AlphaSeekCallback
import com.calvotro.ibetter.CloudSyncBase
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.ListBinding
import com.calvotro.ibetter.ListRefreshRunnable
import com.calvotro.ibetter.PresentationHolder
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ScheduleListAdapter
import com.calvotro.ibetter.SingleWidgetProvider
import com.calvotro.ibetter.StringUtils
import com.calvotro.ibetter.WidgetConfigActivity
import com.calvotro.ibetter.WidgetConfigureItemClickListener
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.WidgetInfo
import com.google.gson.Gson
import io.realm.Realm
import java.util.Calendar

class WidgetSingleConfigureActivity : WidgetConfigActivity() {

    /**
     * Stays empty when buildScheduleModels returns null.
     */
    @JvmField
    internal var scheduleList: List<DataDisplayModel> = emptyList()
    /**
     * Position in scheduleList of the widget's current schedule. It falls back to 0 when no match
     * is found.
     */
    @JvmField
    internal var selectedIndex: Int = 0
    internal lateinit var widgetInfo: WidgetInfo
    /**
     * Created in setupControls, and getPreviewView reads it, so it must exist before the preview
     * is requested.
     */
    internal lateinit var listBinding: ListBinding

    /**
     * Built in onCreate with selectedIndex as its initial selection, then attached to the ListView
     * in setupControls.
     */
    internal lateinit var adapter: ScheduleListAdapter


    override fun getHeaderText(): String {
        return if (isNewWidget) getString(R.string.text_widget_config_title) else getString(R.string.text_widget_config_title_update)
    }

    override fun getPreviewView(): View? {
        return listBinding.root
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun createRemoteViews(): RemoteViews {
        val appWidgetId = widgetInfo.widgetId
        val appWidgetManager = AppWidgetManager.getInstance(this)

        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        return SingleWidgetProvider.SingleWidgetRenderer.buildRemoteViews(
                this, widgetInfo, minWidth, minHeight, maxWidth, maxHeight, true)
    }

    override fun getDescriptionText(): String {
        return getString(R.string.text_label_widget_report_config_define_style)
    }

    @SuppressLint("WrongThread")
    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        val extras = intent.extras
        var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val info = appWidgetManager.getAppWidgetInfo(widgetId)

        // A provider class name containing WidgetSingle gives size 1; any other name gives 0.
        val size = if (StringUtils.contains(info.provider.shortClassName, "WidgetSingle")) 1 else 0

        widgetInfo = SingleWidgetProvider.SingleWidgetRenderer.loadWidgetInfo(baseContext, widgetId)
        // A null scheduleId marks a widget whose schedule has not been picked yet.
        if (widgetInfo.scheduleId == null) isNewWidget = true
        widgetInfo.size = size

        // The Realm instance is held only while the models and adapter are built, and it is closed
        // before super.onCreate.
        val realm = Realm.getDefaultInstance()
        val listTmp = DisplayHelper.buildScheduleModels(this, realm, Calendar.getInstance(), false)
        if (listTmp != null) scheduleList = listTmp
        // Suppose scheduleList holds A, B and C and the widget shows B: selectedIndex is 1. A new
        // widget with a null scheduleId matches only a model whose scheduleId is also null;
        // otherwise it falls back to 0.
        selectedIndex = scheduleList.indexOfFirst { it.scheduleId == widgetInfo.scheduleId }
        if (selectedIndex == -1) selectedIndex = 0
        adapter = ScheduleListAdapter(this, scheduleList,selectedIndex)
        realm.close()

        super.onCreate(savedInstanceState)

        val currentUser = CloudSyncBase.isUserSignedIn(this)
        val currentPresentation = AccountChecker.hasAccess(this) || PresentationHolder.hasAccess()

        // The return keeps the empty-list branch below from also running after the redirect.
        if (currentUser && !currentPresentation) {
            startActivity(Intent(this@WidgetSingleConfigureActivity, MainActivity::class.java))
            finish()
            return
        }

        // With no schedules there is nothing to pick. The editor opens in mode 0 with start date
        // 0, a toast explains, and this screen finishes at once.
        if (scheduleList.isEmpty()) {
            val intent1 = Intent(this, EditActivity::class.java)
            intent1.putExtra("PARAM_MODE", 0)
            intent1.putExtra("PARAM_START_DATE", 0L)
            startActivityForResult(intent1, 111)

            Toast.makeText(this, R.string.text_message_no_schedule, Toast.LENGTH_SHORT).show()
            finish()
        }
    }


    override fun setupControls() {
        val inflater = layoutInflater
        // Inflated with no parent. A missing lv_data_list fails at once, and the error message
        // carries the resource name.
        val view = inflater.inflate(R.layout.item_solo_list, null, false)
        val listView = view.findViewById<ListView>(R.id.lv_data_list)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lv_data_list))

        listBinding = ListBinding(view as LinearLayout, listView)

        listBinding.listView.adapter  = adapter
        listBinding.listView.onItemClickListener = WidgetConfigureItemClickListener(this)
        listBinding.listView.isNestedScrollingEnabled = true

        addAlphaControl(getString(R.string.text_action_widget_config_bg_alpha), widgetInfo.backgroundAlpha, AlphaSeekCallback(8, this))

        // Posting the refresh to the ListView's queue makes it run after setupControls returns
        // rather than during it.
        listBinding.listView.post(ListRefreshRunnable(6, this))
    }


    override fun saveConfig() {
        // Saving is blocked until a schedule is picked; the toast explains, and the screen stays
        // open.
        if (widgetInfo.scheduleId == null) {
            Toast.makeText(this, R.string.text_message_widget_config_no_schedule, Toast.LENGTH_SHORT).show()
            return
        }

        // The JSON is stored under the widget id as a string key, and commit writes synchronously
        // before the widget update.
        applicationContext.getSharedPreferences("faw4fgwagawgwi",
                Context.MODE_MULTI_PROCESS).edit().putString(widgetInfo.widgetId.toString(), Gson().toJson(widgetInfo)).commit()

        if (widgetInfo.scheduleId == null) {
            Toast.makeText(this, R.string.text_message_widget_config_no_schedule, Toast.LENGTH_SHORT).show()
            return
        }

        val appWidgetManager = AppWidgetManager.getInstance(this)
        SingleWidgetProvider.SingleWidgetRenderer.updateWidget(this, appWidgetManager, widgetInfo.widgetId)

        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)
        // The launcher reads RESULT_OK together with the widget id as successful configuration.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
