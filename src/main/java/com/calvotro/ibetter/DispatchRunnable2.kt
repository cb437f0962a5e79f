/*
 * Runnable that does one of several small jobs chosen by kind, with target holding the object that
 * job needs. Kind 1 shows a sign-in error alert on the activity AnalyticsManager reports as
 * current, kind 3 clicks a view, and kind 6 finishes a settings adapter's activity. Kinds 4 and 5
 * each open the default Realm, build list data, close the Realm, and then post the result to the
 * main thread through CSThreadpoolExecutorHelper, where a runnable hands it to the activity.
 */
package com.calvotro.ibetter

import android.content.Context
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSAndroidCldpPlatform
import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel
import com.calvotro.ibetter.ui.activity.PausedListActivity
import com.calvotro.ibetter.ui.activity.ReportActivity
import io.realm.Realm
import java.util.Calendar

class DispatchRunnable2(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val platform = target as CSAndroidCldpPlatform
                val activity = AnalyticsManager.currentActivity
                // With no current activity, the alert is skipped.
                if (activity != null) {
                    platform.statusNotificationManager?.showSignInErrorAlert(activity, "哎呦，同步出错了", "当前授权已失效，请重新登录", true)
                }
            }
            3 -> (target as View).performClick()
            4 -> {
                val activity = target as PausedListActivity
                val realmService = Realm.getDefaultInstance()
                val apiService = activity.baseContext
                val value = RealmSchedule.getAllModels(realmService)
                // Only schedules whose display model is disabled are kept. When Realm returns no
                // schedules, value2 stays null rather than an empty list, and PausedListRunnable
                // receives it as is.
                val value2 = if (value != null && value.isNotEmpty()) {
                    val data = java.util.ArrayList<DataDisplayModel>()
                    for (value3 in value) {
                        val value4 = DisplayHelper.buildScheduleDisplay(apiService, realmService, value3, true)
                        if (value4.isDisabled) data.add(value4)
                    }
                    data
                } else null
                // The Realm is closed on the same thread that opened it, before the result is
                // posted.
                realmService.close()
                CSThreadpoolExecutorHelper.getMainThreadInstance().execute(PausedListRunnable(activity, 3, value2))
            }
            5 -> {
                val activity = target as ReportActivity
                val realmInstance = Realm.getDefaultInstance()
                val context = activity.baseContext
                // Report cards are computed only while the shared cache is empty. Once it is
                // filled, later runs reuse ReportCardCache.reportCards until ReportCardCache.clear
                // empties it.
                val immutableList = if (ReportCardCache.reportCards.isEmpty()) {
                    val appContext = context.applicationContext
                    val monthReportCards = java.util.ArrayList<BaseReportCardItemModel>()
                    val now = Calendar.getInstance()
                    val lastMonthReportCards = java.util.ArrayList<MonthReportCardItemModel>()
                    // Only months that are already over get a report card.
                    for (obj in RealmRecord.getMonthsExistsRecords(realmInstance)) {
                        if (now.get(Calendar.YEAR) > obj.first || now.get(Calendar.MONTH) > obj.second) {
                            val value = CalendarReportHelper.createMonthReportCard(appContext, realmInstance, obj.first, obj.second, false)
                            if (value != null) lastMonthReportCards.add(value)
                        }
                    }
                    val lastWeekReportCards = java.util.ArrayList<WeekReportCardItemModel>()
                    for (obj2 in RealmRecord.getWeeksExistsRecords(appContext, realmInstance)) {
                        // Weeks use the same test as months, but they compare against the week of
                        // year that CalendarHelper computes for now.
                        if (now.get(Calendar.YEAR) > obj2.first || CalendarHelper.getWeekOfYear(appContext, now) > obj2.second) {
                            val value3 = CalendarReportHelper.createWeekReportCard(appContext, realmInstance, obj2.first, obj2.second, false)
                            if (value3 != null) lastWeekReportCards.add(value3)
                        }
                    }
                    // Month cards come first in the merged list. The sort below reorders the list
                    // only when it holds at least two cards.
                    monthReportCards.addAll(lastMonthReportCards)
                    monthReportCards.addAll(lastWeekReportCards)
                    if (monthReportCards.size > 1) {
                        java.util.Collections.sort(monthReportCards, ReportCardCalendarComparator<Any>())
                    }
                    // After sorting, only the head card is flagged isFirstModel; an empty list
                    // flags nothing.
                    monthReportCards.firstOrNull()?.isFirstModel = true
                    // The cache and the posted result share this same new list, which is separate
                    // from the working list built above.
                    val cards = java.util.ArrayList(monthReportCards)
                    ReportCardCache.reportCards = cards
                    cards
                } else ReportCardCache.reportCards
                realmInstance.close()
                CSThreadpoolExecutorHelper.getMainThreadInstance().execute(MainThreadRunnable(activity, 2, immutableList))
            }
            6 -> {
                val adapter = target as SettingListAdapter
                val activity = adapter.activity
                activity!!.finish()
            }
            // Kinds 0, 2, 7 and the rest are library tasks that nothing in the app makes; they
            // wait in pending/ as DispatchLibraryRunnables.
            else -> {}
        }
    }
}
