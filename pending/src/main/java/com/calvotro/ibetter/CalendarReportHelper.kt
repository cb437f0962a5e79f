package com.calvotro.ibetter

import android.content.Context
import android.widget.Toast
import com.calvotro.clover_common.IOHelper
import com.calvotro.ibetter.models.CalendarColor
import com.calvotro.ibetter.models.CalendarColorModels
import com.google.gson.Gson

/**
 * Calendar colours and report helpers shared by the calendar, the report cards and the widgets.
 */
object CalendarReportHelper {

    private var colorModels: CalendarColorModels? = null

    /**
     * The colour scheme chosen in the settings (AppPreferences.calendarColor); an unknown id gives
     * the config's default scheme. The config is read from the assets once.
     */
    @JvmStatic
    fun getCalendarColor(context: Context): CalendarColor {
        val models = colorModels ?: Gson().fromJson(
            IOHelper.loadStringFromAssets(context, "configs/calendar_color_config.json"),
            CalendarColorModels::class.java
        ).also { colorModels = it }
        if (AppPreferences.calendarColor == null) {
            AppPreferences.loadPreferences(context)
        }
        return AppPreferences.calendarColor?.let { models.getColorById(it) }
            ?: models.colors.values.firstOrNull { it.isDefault }
            ?: models.getColorById(models.sort.first())!!
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
