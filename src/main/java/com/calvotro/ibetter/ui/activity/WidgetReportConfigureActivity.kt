/*
 * Configures a report home-screen widget. onCreate reads the widget id from the launching intent,
 * derives a size code from the provider class name and loads the stored WidgetInfo, all before
 * handing off to WidgetConfigActivity. setupControls binds theme and background-alpha controls
 * that write straight into widgetInfo. createRemoteViews renders the preview through
 * ReportWidgetProvider.WidgetRenderer at the widget's current size bounds. saveConfig persists
 * widgetInfo as JSON keyed by widget id, refreshes the widget and returns RESULT_OK with that id.
 */
package com.calvotro.ibetter.ui.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.calvotro.ibetter.AccountChecker
import com.calvotro.ibetter.CloudSyncBase
import com.calvotro.ibetter.PresentationHolder
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ReportWidgetProvider
import com.calvotro.ibetter.StringUtils
import com.calvotro.ibetter.WidgetConfigActivity
import com.calvotro.ibetter.models.WidgetInfo
import com.google.gson.Gson

class WidgetReportConfigureActivity : WidgetConfigActivity() {

    /**
     * Assigned in onCreate before super.onCreate, so it is already in place for the base class.
     * The controls mutate this one instance, and saveConfig serialises it.
     */
    internal lateinit var widgetInfo: WidgetInfo


    /**
     * isNewWidget is set in onCreate when the loaded info still has size 0.
     */
    override fun getHeaderText(): String {
        return if (isNewWidget) getString(R.string.text_widget_config_title) else getString(R.string.text_widget_config_title_update)
    }

    override fun getPreviewView(): View? {
        return null
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun createRemoteViews(): RemoteViews {
        val appWidgetId = widgetInfo.widgetId
        val appWidgetManager = AppWidgetManager.getInstance(this)

        // Bundle.getInt returns 0 for any size bound the launcher has not supplied.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        return ReportWidgetProvider.WidgetRenderer.buildRemoteViews(
                this, widgetInfo, minWidth, minHeight, maxWidth, maxHeight, true)
    }

    override fun getDescriptionText(): String {
        return getString(R.string.text_label_widget_report_config_define_style)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        val extras = intent.extras
        // Stays INVALID_APPWIDGET_ID when the intent has no extras or no id extra.
        var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val info = appWidgetManager.getAppWidgetInfo(widgetId)

        // 2 = 4x2 report, 1 = 2x2 report, 0 = default
        val size: Int = if (StringUtils.contains(info.provider.shortClassName, "WidgetReport4x2")) {
            2
        } else if (StringUtils.contains(info.provider.shortClassName, "WidgetReport2x2")) {
            1
        } else {
            0
        }

        widgetInfo = ReportWidgetProvider.loadWidgetInfo(baseContext, widgetId)
        // This check runs before size is overwritten, so it tests the stored value. From the next
        // line on, size reflects the provider class instead.
        if (widgetInfo.size == 0) isNewWidget = true
        widgetInfo.size = size

        // Runs only after widgetInfo and isNewWidget are set.
        super.onCreate(savedInstanceState)

        val currentUser = CloudSyncBase.isUserSignedIn(this)
        val currentPresentation = AccountChecker.hasAccess(this) || PresentationHolder.hasAccess()

        // A signed-in user with access through neither AccountChecker nor PresentationHolder is
        // sent to MainActivity, and this screen closes without setting a result. Signed-out users
        // and users with access stay.
        if (currentUser && !currentPresentation) {
            startActivity(Intent(this@WidgetReportConfigureActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun setupControls() {
        // Second value is the stored theme code, WidgetInfo's: 2 auto, 1 light, 0 night, saved
        // into backgroundColor.
        val items = listOf(
                WidgetConfigActivity.ChoiceItem(getString(R.string.text_theme_daynight_auto), WidgetInfo.BG_COLOR_AUTO),
                WidgetConfigActivity.ChoiceItem(getString(R.string.text_theme_daynight_light), WidgetInfo.BG_COLOR_WHITE),
                WidgetConfigActivity.ChoiceItem(getString(R.string.text_theme_daynight_night), WidgetInfo.BG_COLOR_BLACK)
        )

        // The lambda changes widgetInfo in place; nothing is stored until saveConfig.
        addChoiceControl(getString(R.string.text_action_widget_config_theme_mode), items, widgetInfo.backgroundColor, { mode: Int -> widgetInfo.backgroundColor = mode })


        // As with the theme, the alpha only changes widgetInfo in memory.
        addAlphaControl(getString(R.string.text_action_widget_config_bg_alpha), widgetInfo.backgroundAlpha, { alpha: Int -> widgetInfo.backgroundAlpha = alpha })
    }


    override fun saveConfig() {
        // The JSON is stored under the widget id as a string key, so id 42 is saved under "42".
        // commit writes synchronously, so the entry is written before updateWidget runs.
        applicationContext.getSharedPreferences("faw4fgwagawgwi",
                Context.MODE_MULTI_PROCESS).edit().putString(widgetInfo.widgetId.toString(), Gson().toJson(widgetInfo)).commit()

        val appWidgetManager = AppWidgetManager.getInstance(this)
        ReportWidgetProvider.WidgetRenderer.updateWidget(this, appWidgetManager, widgetInfo.widgetId)

        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)
        // Returning RESULT_OK with the widget id is the standard signal to the launcher that
        // configuration succeeded.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
