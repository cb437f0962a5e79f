package com.calvotro.ibetter

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.calvotro.clover_common.IOHelper
import com.calvotro.ibetter.models.CalendarColor
import com.calvotro.ibetter.models.CalendarColorModels
import com.calvotro.ibetter.models.RealmAchievement
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel
import com.google.gson.Gson
import io.realm.Realm
import java.util.Calendar
import java.util.GregorianCalendar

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

    /**
     * The report card of one month (0-based), or null when the month has no record: the days and
     * check-ins recorded, the achievements won, and the month's calendar grid (a row per week, a
     * column per weekday, each day marked checked when it has a finished record).
     */
    @JvmStatic
    fun createMonthReportCard(context: Context, realm: Realm, year: Int, month: Int, isDetailed: Boolean): MonthReportCardItemModel? {
        if (!RealmRecord.isRecordsExistsByMonth(realm, year, month)) {
            return null
        }
        val card = MonthReportCardItemModel(year, month, isDetailed)
        card.recordDays = RealmRecord.getMonthTotalDays(realm, null, year, month)
        card.recordTimes = RealmRecord.getMonthTotalTimes(realm, null, year, month)
        card.achievementTimes = RealmAchievement.getModelNumByMonth(realm, null, year, month)
        val day = GregorianCalendar(year, month, 1)
        val statuses = RealmRecord.getCalendarGridStatusByMonth(realm, day)
        for (index in statuses.indices) {
            day.set(Calendar.DAY_OF_MONTH, index + 1)
            val column = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
            card.monthReportGridsModels.addModel(day.get(Calendar.WEEK_OF_MONTH) - 1, column, (index + 1).toString(), statuses[index])
        }
        return card
    }

    /**
     * The report card of one week of the year, or null when the week has no record: a row per
     * schedule recorded in the week with its day slots (0 for the week's first day) marked by the
     * records' finished state, and the icons of the achievements won in the week.
     */
    @JvmStatic
    fun createWeekReportCard(context: Context, realm: Realm, year: Int, week: Int, isDetailed: Boolean): WeekReportCardItemModel? {
        val records = RealmRecord.getAllRecordsByWeek(context, realm, year, week)
        if (records.isEmpty()) {
            return null
        }
        val card = WeekReportCardItemModel(context, year, week, isDetailed)
        val weekStart = CalendarHelper.getWeekStartCalendar(year, context, week).timeInMillis
        for (record in records) {
            val schedule = RealmSchedule.getModelById(realm, record.scheduleId) ?: continue
            val position = ((record.recordTime - weekStart) / (24L * 60 * 60 * 1000)).toInt()
            card.addGridModel(record.scheduleId, schedule.getIcon(context) ?: "", schedule.name ?: "", position, record.isFinished)
        }
        card.achievementIcons = RealmAchievement.getModelsByWeek(context, realm, year, week)
            .mapNotNull { DisplayHelper.buildAchievementModel(context, it)?.iconUrl }
            .map { Uri.parse(it) }
        return card
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
