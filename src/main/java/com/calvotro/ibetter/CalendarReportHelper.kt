/*
 * Builds the data behind the calendar views from Realm: the colour scheme, the month and week
 * report cards, the graph rows and the perfect-day model, plus the toast, banner and popup that
 * show new achievements. Every query runs on the realm passed in, so each call belongs on that
 * realm's thread.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.calvotro.clover_common.IOHelper
import com.calvotro.ibetter.models.CalendarColor
import com.calvotro.ibetter.models.CalendarColorModels
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.PerfectDayModel
import com.calvotro.ibetter.models.RealmAchievement
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel
import com.calvotro.ibetter.ui.views.CalendarGraphView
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
        // The preferences are loaded only when no colour id is known yet; if the id is still null
        // after loading, the fallbacks below apply.
        if (AppPreferences.calendarColor == null) {
            AppPreferences.loadPreferences(context)
        }
        // Falls back from the chosen id to the scheme marked default, then to the first id in
        // sort; the config must let that last lookup succeed, since first() fails on an empty sort
        // and !! fails on an unknown id.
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
        // Checked first, so a month with no records costs no further queries.
        if (!RealmRecord.isRecordsExistsByMonth(realm, year, month)) {
            return null
        }
        val card = MonthReportCardItemModel(year, month, isDetailed)
        card.recordDays = RealmRecord.getMonthTotalDays(realm, null, year, month)
        card.recordTimes = RealmRecord.getMonthTotalTimes(realm, null, year, month)
        card.achievementTimes = RealmAchievement.getModelNumByMonth(realm, null, year, month)
        // month is 0-based here, as GregorianCalendar expects.
        val day = GregorianCalendar(year, month, 1)
        val statuses = RealmRecord.getCalendarGridStatusByMonth(realm, day)
        // With minimal days set to 1, the partial first week of the month counts as week 1 and
        // becomes row 0; the weekday order comes from the default locale, not from the app's
        // first-weekday setting.
        day.minimalDaysInFirstWeek = 1
        for (index in statuses.indices) {
            day.set(Calendar.DAY_OF_MONTH, index + 1)
            // Adding 7 keeps the column non-negative. With Sunday first, day 1 on a Wednesday
            // gives column (4 - 1 + 7) % 7 = 3 in row 0, and the following Sunday, day 5, starts
            // row 1 at column 0.
            val column = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
            card.monthReportGridsModels.addModel(day.get(Calendar.WEEK_OF_MONTH) - 1, column, (index + 1).toString(), statuses[index])
        }
        return card
    }

    /**
     * The report card of one week of the year, or null when the week has no record: a row per
     * schedule recorded in the week with its weekday slots (Calendar.DAY_OF_WEEK, as WeekReportView
     * reads them) checked by a finished record and marked undone by an unfinished one, and the
     * icons of the achievements won in the week.
     */
    @JvmStatic
    fun createWeekReportCard(context: Context, realm: Realm, year: Int, week: Int, isDetailed: Boolean): WeekReportCardItemModel? {
        val records = RealmRecord.getAllRecordsByWeek(context, realm, year, week)
        if (records.isEmpty()) {
            return null
        }
        val card = WeekReportCardItemModel(context, year, week, isDetailed)
        for (record in records) {
            // Records with no matching schedule are left out of the grid.
            val schedule = RealmSchedule.getModelById(realm, record.scheduleId) ?: continue
            // record.month is used as a 0-based Calendar month; the slot is the record's weekday,
            // from 1 for Sunday to 7 for Saturday.
            val weekDay = GregorianCalendar(record.year, record.month, record.day).get(Calendar.DAY_OF_WEEK)
            // The grid row's last argument is read as "delete": an unfinished record marks the day undone.
            card.addGridModel(record.scheduleId, schedule.getIcon(context) ?: "", schedule.name ?: "", weekDay, record.isUnfinished)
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

    /**
     * The graph rows of one schedule (all schedules when scheduleId is null), from its finished
     * records. YEARLY: a row per year that has records (year 0 stands for all of them, otherwise
     * just that year), each cell the sum of seven days of the year. MONTHLY and MONTHLY_SMALL: a
     * row per month of the year, a cell per day holding that day's finished count. DETAIL_MONTHLY:
     * a row per month, a cell per day holding the schedule's day status (1 finished, -1
     * unfinished, 2 today with a record, 0 none). REPORT_ONE_MONTH is built by the report cards.
     */
    @JvmStatic
    fun buildSimpleGraphData(context: Context, realm: Realm, scheduleId: String?, year: Int, type: CalendarGraphView.GraphType): CalendarGraphView.GraphData {
        val data = CalendarGraphView.GraphData()
        if (type == CalendarGraphView.GraphType.YEARLY) {
            val years = if (year == 0) RealmRecord.getYearsExistsRecords(realm, scheduleId) else listOf(year)
            for (y in years) {
                val days = GregorianCalendar(y, Calendar.JANUARY, 1).getActualMaximum(Calendar.DAY_OF_YEAR)
                // A 365-day year gives (365 + 6) / 7 = 53 cells; the last cell covers day 365
                // alone, or days 365 and 366 in a leap year.
                val cells = MutableList((days + 6) / 7) { 0 }
                for (record in finishedRecords(realm, scheduleId, y)) {
                    val dayOfYear = GregorianCalendar(record.year, record.month, record.day).get(Calendar.DAY_OF_YEAR)
                    // Each finished record adds 1, so two records on the same day count twice.
                    cells[(dayOfYear - 1) / 7]++
                }
                CalendarGraphView.GraphData.addRow(data, y.toString(), cells, null, 0)
            }
            return data
        }
        // The day of month stays 1, so setting each month below never rolls over the way setting
        // February on January 31 would.
        val month = GregorianCalendar(year, Calendar.JANUARY, 1)
        val counts = HashMap<Int, Int>()
        // DETAIL_MONTHLY reads a status for each day instead, so the counting query is skipped.
        if (type != CalendarGraphView.GraphType.DETAIL_MONTHLY) {
            for (record in finishedRecords(realm, scheduleId, year)) {
                // A day is at most 31, so month * 32 + day is unique for each date: March 5 (month
                // 2) gives 69.
                val key = record.month * 32 + record.day
                counts[key] = (counts[key] ?: 0) + 1
            }
        }
        for (m in 0 until 12) {
            month.set(Calendar.MONTH, m)
            val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
            val cells = (1..days).map { d ->
                if (type == CalendarGraphView.GraphType.DETAIL_MONTHLY) {
                    // Runs one status query per day, up to 366 per call.
                    RealmRecord.getModelStatusByDateAndScheduleId(realm, year, m, d, scheduleId)
                } else {
                    counts[m * 32 + d] ?: 0
                }
            }
            // Each row is labelled with the month's short name (style 8).
            CalendarGraphView.GraphData.addRow(data, CalendarHelper.formatDate(month, 8), cells, null, 0)
        }
        return data
    }

    private fun finishedRecords(realm: Realm, scheduleId: String?, year: Int): List<RealmRecord> {
        // Only finished records of the year are read; a null scheduleId leaves the schedule
        // unfiltered.
        val query = realm.where(RealmRecord::class.java)
            .equalTo("year", year)
            .equalTo("unfinished", false)
        if (scheduleId != null) {
            query.equalTo("scheduleId", scheduleId)
        }
        // The live Realm results are returned as a List and must be read on the realm's thread.
        return query.findAll()
    }

    /**
     * The perfect day of the given date: an item per schedule finished that day, with the days
     * that schedule had been finished up to and including it. value is the finished count the
     * achievement stored; the items are read from the records themselves.
     */
    @JvmStatic
    fun createPerfectDayModel(context: Context, realm: Realm, cal: Calendar, value: Int): PerfectDayModel {
        val model = PerfectDayModel(cal)
        val records = RealmRecord.getAllRecordsByDay(realm, null, model.year, model.month, model.day)
        for (record in records) {
            if (!record.isFinished) {
                continue
            }
            val schedule = RealmSchedule.getModelById(realm, record.scheduleId) ?: continue
            // Counts the schedule's finished records up to this record's time, this one included,
            // so a schedule's first finish counts 1.
            val days = realm.where(RealmRecord::class.java)
                .equalTo("scheduleId", record.scheduleId)
                .equalTo("unfinished", false)
                .lessThanOrEqualTo("recordTime", record.recordTime)
                .count().toInt()
            model.addItem(schedule.name, schedule.getIcon(context), days)
        }
        return model
    }

    /**
     * The notice of new achievements: a banner with the achievement's small icon, its title and
     * summary, whose button opens the achievements popup through the action.
     */
    @JvmStatic
    fun showAchievementNotice(context: Activity, title: String?, summary: String?, icon: String?, action: AchievementDialogAction) {
        // With no icon, the banner has no bitmap.
        val bitmap = icon?.let { DisplayHelper.loadAssetBitmap(context, it) }
        BannerNotificationManager.show(context, "achievement", bitmap, title, summary, context.getString(R.string.check_more)) { action.run() }
    }

    /**
     * The new achievements as a pager of cards in a full-screen popup over the view (the window's
     * decor view when there is none); a tap outside the cards closes it.
     */
    @JvmStatic
    fun showPerfectDayAchievementsPopup(context: Activity, v: View?, achievements: List<RealmAchievement>) {
        val models = ArrayList<DataDisplayModel>()
        for (achievement in achievements) {
            // Achievements with no display model are skipped; the rest are marked checked so the
            // cards show them as won.
            val model = DisplayHelper.buildAchievementModel(context, achievement) ?: continue
            model.setChecked(true)
            models.add(model)
        }
        // Nothing is shown when no card is left or the activity is finishing, because its window
        // may already be going away.
        if (models.isEmpty() || context.isFinishing) {
            return
        }
        val pager = ViewPager(context)
        val adapter = CardPagerAdapter(context, pager)
        adapter.items = models
        pager.adapter = adapter
        val popup = AlertPopup(context)
        popup.contentView = pager
        popup.width = WindowManager.LayoutParams.MATCH_PARENT
        popup.height = WindowManager.LayoutParams.MATCH_PARENT
        // Focusable, so the popup receives key events such as back.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        // The popup fills the window, so there is no outside area to touch; clicks that reach the
        // pager close it instead.
        pager.setOnClickListener { popup.dismiss() }
        // Centred on the given view's window, or on the decor view when no view is given.
        popup.showAtLocation(v ?: context.window.decorView, Gravity.CENTER, 0, 0)
    }
}
