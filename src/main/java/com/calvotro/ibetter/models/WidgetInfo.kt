/*
 * Stores one widget's settings as mutable fields holding integer codes from the companion object.
 * It maps the background colour code to a text colour and to list and report drawables.
 */
package com.calvotro.ibetter.models

import android.content.Context
import androidx.core.content.ContextCompat
import com.calvotro.ibetter.R

data class WidgetInfo(
    var widgetId: Int = 0,
    var backgroundColor: Int = BG_COLOR_WHITE,
    var backgroundAlpha: Int = 100,
    var type: Int = TYPE_SINGLE,
    var style: Int = STYLE_LIST,
    var size: Int = SIZE_UNKNOWN,
    var scheduleId: String? = null
) {
    /**
     * Any code other than black or white, BG_COLOR_AUTO included, falls back to the accent dark
     * colour.
     */
    fun getAppTextColor(context: Context): Int {
        return when (backgroundColor) {
            BG_COLOR_BLACK -> ContextCompat.getColor(context, R.color.widgetTextColorBlack)
            BG_COLOR_WHITE -> ContextCompat.getColor(context, R.color.widgetTextColorWhite)
            else -> ContextCompat.getColor(context, R.color.md_colorAccentDark)
        }
    }

    /**
     * Resolved from the current backgroundColor on every access, so changing that field changes
     * the drawable.
     */
    val listBackgroundRes: Int
        get() = when (backgroundColor) {
            BG_COLOR_BLACK -> R.drawable.widget_list_bg_black
            BG_COLOR_WHITE -> R.drawable.widget_list_bg_white
            else -> R.drawable.widget_list_bg_auto
        }

    /**
     * As with listBackgroundRes, an unrecognised colour code selects the auto drawable rather than
     * failing.
     */
    val reportBackgroundRes: Int
        get() = when (backgroundColor) {
            BG_COLOR_BLACK -> R.drawable.widget_report_bg_black
            BG_COLOR_WHITE -> R.drawable.widget_report_bg_white
            else -> R.drawable.widget_report_bg_auto
        }

    /**
     * Codes are distinct only within their own group and overlap across groups, so each field must
     * be compared against constants from its matching group.
     */
    companion object {
        const val BG_COLOR_BLACK: Int = 0
        const val BG_COLOR_WHITE: Int = 1
        const val BG_COLOR_AUTO: Int = 2

        const val STYLE_LIST: Int = 0
        const val STYLE_GRID_BIG: Int = 1
        const val STYLE_GRID_SMALL: Int = 2

        const val TYPE_SINGLE: Int = 0
        const val TYPE_LIST: Int = 1
        const val TYPE_REPORT: Int = 2

        const val SIZE_UNKNOWN: Int = 0
        const val SIZE_2_2: Int = 1
        const val SIZE_4_2: Int = 2
    }
}
