package com.calvotro.ibetter

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.view.View
import com.calvotro.clover_common.CSThreadpoolExecutorHelper
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.list_items.BaseReportCardItemModel
import com.calvotro.ibetter.models.list_items.MonthReportCardItemModel
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel
import com.calvotro.ibetter.ui.activity.PausedListActivity
import com.calvotro.ibetter.ui.activity.ReportActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import io.realm.Realm
import java.util.Calendar

/**
 * Runs one of several unrelated jobs chosen by kind; target must be the type that branch casts to,
 * or the cast throws ClassCastException.
 */
class DispatchRunnable2(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Per-app locales are a platform service only from API 33; below that the branch
                // only sets the initialized flag.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // Hand the stored app locales over to the platform once, then mark the holder service enabled.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val localeListCompat2: LocaleListCompat
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            val iterator = AppLocalesDelegate.activeDelegates.iterator()
                            while (iterator.hasNext()) {
                                // Delegates are held weakly; cleared entries are skipped and the
                                // first delegate with a context supplies the locale service.
                                val appLocalesDelegate = iterator.next().get() ?: continue
                                val delegateContext = appLocalesDelegate.context
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            localeListCompat2 = if (localeManager != null) {
                                val locales = AppLocalesDelegate.LocaleBridge.getApplicationLocales(localeManager)
                                LocaleListCompat(LocaleListCompatWrapper(locales))
                            } else LocaleListCompat.EMPTY
                        } else localeListCompat2 = AppLocalesDelegate.storedLocales ?: LocaleListCompat.EMPTY
                        // Only an empty platform locale list is filled from the stored tag, so a
                        // locale the user already set through the system is never overwritten.
                        if (localeListCompat2.impl.isEmpty()) {
                            val localeTag = AppStateUtils.getLocaleTag(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                AppLocalesDelegate.LocaleBridge.setApplicationLocales(
                                    localeManager,
                                    AppLocalesDelegate.TagBridge.forLanguageTags(localeTag)
                                )
                            }
                        }
                        // Flag 1 for the new state is enabled and 1 for the last argument is
                        // DONT_KILL_APP, so the running process survives the change.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // Set on every path, including pre-33 devices and already-migrated installs.
                AppLocalesDelegate.initialized = true
            }
            1 -> {
                val appContext2 = target as AppContext2
                val activity = AnalyticsManager.mCurrentActivity
                if (activity != null) {
                    // Shown only while some activity is tracked as current; with none the error is
                    // dropped.
                    appContext2.statusManager?.showSignInErrorAlert(activity, "哎呦，同步出错了", "当前授权已失效，请重新登录", true)
                }
            }
            2 -> (target as CSLoadingView).setLoading(true)
            3 -> (target as View).performClick()
            4 -> {
                val activity = target as PausedListActivity
                // Runs off the main thread with its own Realm instance, which is closed before
                // results are posted, so the built display models must not hold live Realm
                // objects.
                val realmService = Realm.getDefaultInstance()
                val apiService = activity.baseContext
                val value = RealmSchedule.getAllModels(realmService)
                val value2 = if (value != null && value.isNotEmpty()) {
                    val data = java.util.ArrayList<DataDisplayModel>()
                    for (value3 in value) {
                        val value4 = DisplayHelper.buildScheduleDisplay(apiService, realmService, value3, true)
                        // Only disabled schedules go to the paused list; a null or empty query
                        // posts null rather than an empty list.
                        if (value4.isDisabled) data.add(value4)
                    }
                    data
                } else null
                realmService.close()
                CSThreadpoolExecutorHelper.getMainThreadInstance().execute(PausedListRunnable(activity, 3, value2))
            }
            5 -> {
                val activity = target as ReportActivity
                val realmInstance = Realm.getDefaultInstance()
                val context = activity.baseContext
                // The cache is rebuilt only when empty; callers must clear ReportCardCache after
                // data changes or stale cards are shown.
                val immutableList = if (ReportCardCache.reportCards.isEmpty()) {
                    val appContext = context.applicationContext
                    val monthReportCards = java.util.ArrayList<BaseReportCardItemModel>()
                    val now = Calendar.getInstance()
                    val lastMonthReportCards = java.util.ArrayList<MonthReportCardItemModel>()
                    // Only months that are already over get a report card.
                    for (obj in RealmRecord.getMonthsExistsRecords(realmInstance)) {
                        // Compares year first, then month, so a record from December last year
                        // passes when now is January because the year is greater.
                        if (now.get(Calendar.YEAR) > obj.first || now.get(Calendar.MONTH) > obj.second) {
                            val value = CalendarReportHelper.createMonthReportCard(appContext, realmInstance, obj.first, obj.second, false)
                            if (value != null) lastMonthReportCards.add(value)
                        }
                    }
                    val lastWeekReportCards = java.util.ArrayList<WeekReportCardItemModel>()
                    for (obj2 in RealmRecord.getWeeksExistsRecords(appContext, realmInstance)) {
                        // Week numbers come from CalendarHelper with the app context, so week
                        // boundaries follow its week rules rather than the default Calendar ones.
                        if (now.get(Calendar.YEAR) > obj2.first || CalendarHelper.getWeekOfYear(appContext, now) > obj2.second) {
                            val value3 = CalendarReportHelper.createWeekReportCard(appContext, realmInstance, obj2.first, obj2.second, false)
                            if (value3 != null) lastWeekReportCards.add(value3)
                        }
                    }
                    monthReportCards.addAll(lastMonthReportCards)
                    monthReportCards.addAll(lastWeekReportCards)
                    if (monthReportCards.size > 1) {
                        ListSorter.sort(monthReportCards, ReportCardComparator())
                    }
                    // Only the first card after sorting is flagged, so sorting must happen before
                    // this line.
                    ListUtils.getFirst(monthReportCards)?.setFirstModel(true)
                    val cards = ListUtils.toImmutableList(monthReportCards)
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
            7 -> {
                val tracker = target as SideSheetBehavior<*>.StateSettlingTracker
                tracker.isContinueSettlingRunnablePosted = false
                val sideSheetBehavior = tracker.behavior
                val viewDragHelper = sideSheetBehavior.viewDragHelper
                // Keep stepping the settle animation while the drag helper still moves; when it
                // stops mid-settle (state 2), snap to the target state.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) tracker.continueSettlingToState(tracker.targetState)
                else if (sideSheetBehavior.state == 2) sideSheetBehavior.setStateInternal(tracker.targetState)
            }
            else -> {
                // Any kind outside 0 to 7 falls here, so an unexpected kind is cast to TaskHolder.
                val holder = target as io.sentry.android.core.TaskHolder
                holder.owner.listener.trigger()
            }
        }
    }
}
