/*
 * Decides whether a presentation item may be shown. It checks condition models against the item's
 * stored history, app launch counters and timestamps, trigger counts, installed packages, device
 * locale and time zone, and the clock. isPresentable passes if any raw condition set matches, and
 * uses the item itself as the condition set only when that list is null. matchesConditions tests
 * each optional field in turn and returns false at the first failed check, so a set passes only
 * when every field it sets passes, while null fields are skipped. The three private helpers
 * compare per-key trigger counts against thresholds with a supplied comparison, counting from
 * install, from update or within this session.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.calvotro.clover_app.models.presentaion.CSPresentationHistoryModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

/**
 * An empty raw_conditions list yields false, because any on an empty list is false; only a null
 * list falls back to the item's own conditions.
 */
internal fun CSPresentationItemModel.isPresentable(history: CSPresentationHistoryModel): Boolean {
    return raw_conditions?.any { it.matchesConditions(history) } ?: this.matchesConditions(history)
}

fun CSPresentationConditionsModel.matchesConditions(history: CSPresentationHistoryModel): Boolean {

    val p = this

    // Nested sets are OR-ed, so one matching sub-condition is enough, but an empty non-null list
    // always fails.
    if (p.sub_conditions != null) {
        if (!p.sub_conditions.any { it.matchesConditions(history) }) {
            return false
        }
    }

    // A cap of zero means no cap; otherwise the item is blocked once the count reaches the cap,
    // e.g. a cap of 3 blocks when times_from_install is 3 or more.
    if (p.from_install_max_show_times?.toInt() != null && p.from_install_max_show_times!!.toInt() != 0) {
        if (history.times_from_install >= p.from_install_max_show_times!!.toInt()) {
            return false
        }
    }

    // This is checked against the same times_from_install counter as the show cap, so the smaller
    // nonzero cap of the two decides.
    if (p.from_install_max_present_times?.toInt() != null && p.from_install_max_present_times.toInt() != 0) {
        if (history.times_from_install >= p.from_install_max_present_times.toInt()) {
            return false
        }
    }

    if (p.from_update_max_show_times?.toInt() != null && p.from_update_max_show_times.toInt() != 0) {
        if (history.times_from_update >= p.from_update_max_show_times.toInt()) {
            return false
        }
    }

    if (p.from_update_max_present_times?.toInt() != null && p.from_update_max_present_times.toInt() != 0) {
        if (history.times_from_update >= p.from_update_max_present_times.toInt()) {
            return false
        }
    }

    // Dismiss caps follow the same rule, where zero disables the cap and the item is blocked once
    // the count reaches it.
    if (p.from_install_max_dismiss_times?.toInt() != null && p.from_install_max_dismiss_times.toInt() != 0) {
        if (history.dismiss_times_from_install >= p.from_install_max_dismiss_times.toInt()) {
            return false
        }
    }

    if (p.from_update_max_dismiss_times?.toInt() != null && p.from_update_max_dismiss_times.toInt() != 0) {
        if (history.dismiss_times_from_update >= p.from_update_max_dismiss_times.toInt()) {
            return false
        }
    }

    // Requires enough launches since the last dismissal: with 10 launches, a dismissal at launch 7
    // and a value of 5, 10 - 7 = 3 < 5 blocks the item. Unlike the caps, zero does not disable
    // this check.
    if (p.from_last_dismiss_launch_times?.toInt() != null) {
        if (AnalyticsManager.currentAppStartInfo.appInstallLaunchTimes - history.last_dismiss_app_launch_times < p.from_last_dismiss_launch_times.toInt()) {
            return false
        }
    }

    // Keys name other presentation groups; each listed group's own history must show enough
    // launches since its dismissal, and every group must pass.
    p.from_last_dismiss_groups_launch_times?.let { groups_dismiss_launch_times ->

        groups_dismiss_launch_times.entries.forEach {

            val history_of_other_group = AnalyticsManager.getPresentationHistory(it.key)

            if (AnalyticsManager.currentAppStartInfo.appInstallLaunchTimes - history_of_other_group.last_dismiss_app_launch_times < it.value.toInt()) {
                return false
            }
        }
    }

    // Values are seconds, because millisecond timestamps are subtracted and divided by 1000; a
    // value of 3600 blocks for an hour after any listed group's last dismissal.
    p.from_last_dismiss_groups_interval?.let { from_last_dismiss_groups_interval ->

        from_last_dismiss_groups_interval.entries.forEach {

            val history_of_other_group = AnalyticsManager.getPresentationHistory(it.key)
            if (it.value.toInt() > (System.currentTimeMillis() - history_of_other_group.last_dismiss) / 1000) {
                return false
            }
        }
    }

    // This is the same per-group rule, measured from each group's last present time.
    p.from_last_present_groups_interval?.let { from_last_present_groups_interval ->

        from_last_present_groups_interval.entries.forEach {

            val history_of_other_group = AnalyticsManager.getPresentationHistory(it.key)
            if (it.value.toInt() > (System.currentTimeMillis() - history_of_other_group.last_present) / 1000) {
                return false
            }
        }
    }

    // The item is held back until this many seconds have passed since install.
    if (p.from_install_interval?.toInt() != null) {
        if (p.from_install_interval.toInt() > (System.currentTimeMillis() - AnalyticsManager.currentAppStartInfo.appInstallTimeStamp) / 1000) {
            return false
        }
    }

    if (p.from_last_dismiss_interval?.toInt() != null) {
        if (p.from_last_dismiss_interval.toInt() > (System.currentTimeMillis() - history.last_dismiss) / 1000) {
            return false
        }
    }

    // With a value of 300 and a last present 120 seconds ago, 300 > 120 blocks the item.
    if (p.from_last_present_interval?.toInt() != null) {
        if (p.from_last_present_interval.toInt() > (System.currentTimeMillis() - history.last_present) / 1000) {
            return false
        }
    }

    if (p.from_update_interval?.toInt() != null) {
        if (p.from_update_interval.toInt() > (System.currentTimeMillis() - AnalyticsManager.currentAppStartInfo.appLastUpdateTimeStamp) / 1000) {
            return false
        }
    }

    // Launch counts are minimums, so a value of 3 needs at least the third launch since install.
    if (p.from_install_launch_times?.toInt() != null) {
        if (AnalyticsManager.currentAppStartInfo.appInstallLaunchTimes < p.from_install_launch_times.toInt()) {
            return false
        }
    }

    if (p.from_update_launch_times?.toInt() != null) {
        if (AnalyticsManager.currentAppStartInfo.appUpdateLaunchTimes < p.from_update_launch_times.toInt()) {
            return false
        }
    }

    // Within one map the keys are OR-ed and the first key that satisfies the comparison passes;
    // separate maps are AND-ed, and an empty map fails. For example, {"open": 2} passes once the
    // install-wide count for "open" reaches 2.
    if (p.from_install_trigger_times != null) {
        if (p.from_install_trigger_times.checkInstallTriggers(CountAtLeast) == false) {
            return false
        }
    }

    if (p.from_install_trigger_times_gt != null) {
        if (p.from_install_trigger_times_gt.checkInstallTriggers(CountAbove) == false) {
            return false
        }
    }

    if (p.from_install_trigger_times_gt_or_eq != null) {
        if (p.from_install_trigger_times_gt_or_eq.checkInstallTriggers(CountNotBelow) == false) {
            return false
        }
    }

    if (p.from_install_trigger_times_lt != null) {
        if (p.from_install_trigger_times_lt.checkInstallTriggers(CountBelow) == false) {
            return false
        }
    }

    if (p.from_install_trigger_times_lt_or_eq != null) {
        if (p.from_install_trigger_times_lt_or_eq.checkInstallTriggers(CountAtMost) == false) {
            return false
        }
    }

    if (p.from_install_trigger_times_eq != null) {
        if (p.from_install_trigger_times_eq.checkInstallTriggers(CountEquals) == false) {
            return false
        }
    }

    // Session maps work the same way but read this session's counts.
    if (p.current_session_trigger_times != null) {
        if (p.current_session_trigger_times.checkSessionTriggers(CurrentCountAtLeast) == false) {
            return false
        }
    }

    if (p.current_session_trigger_times_gt_or_eq != null) {
        if (p.current_session_trigger_times_gt_or_eq.checkSessionTriggers { A, B -> A >= B } == false) {
            return false
        }
    }

    if (p.current_session_trigger_times_gt != null) {
        if (p.current_session_trigger_times_gt.checkSessionTriggers { A, B -> A > B } == false) {
            return false
        }
    }

    // A key not yet triggered this session counts as 0, so a _lt threshold of 1 passes for it.
    if (p.current_session_trigger_times_lt != null) {
        if (p.current_session_trigger_times_lt.checkSessionTriggers { A, B -> A < B } == false) {
            return false
        }
    }

    if (p.current_session_trigger_times_lt_or_eq != null) {
        if (p.current_session_trigger_times_lt_or_eq.checkSessionTriggers { A, B -> A <= B } == false) {
            return false
        }
    }

    if (p.current_session_trigger_times_eq != null) {
        if (p.current_session_trigger_times_eq.checkSessionTriggers { A, B -> A == B } == false) {
            return false
        }
    }

    // The plain map uses the same at-least test as its _gt_or_eq sibling.
    if (p.from_update_trigger_times != null) {
        if (p.from_update_trigger_times.checkUpdateTriggers { A, B -> A >= B } == false) {
            return false
        }
    }

    if (p.from_update_trigger_times_gt_or_eq != null) {
        if (p.from_update_trigger_times_gt_or_eq.checkUpdateTriggers { A, B -> A >= B } == false) {
            return false
        }
    }

    if (p.from_update_trigger_times_gt != null) {
        if (p.from_update_trigger_times_gt.checkUpdateTriggers { A, B -> A > B } == false) {
            return false
        }
    }

    if (p.from_update_trigger_times_lt != null) {
        if (p.from_update_trigger_times_lt.checkUpdateTriggers { A, B -> A < B } == false) {
            return false
        }
    }

    if (p.from_update_trigger_times_lt_or_eq != null) {
        if (p.from_update_trigger_times_lt_or_eq.checkUpdateTriggers { A, B -> A <= B } == false) {
            return false
        }
    }

    if (p.from_update_trigger_times_eq != null) {
        if (p.from_update_trigger_times_eq.checkUpdateTriggers { A, B -> A == B } == false) {
            return false
        }
    }

    // Requires more than the value of new triggers since the last show: with
    // last_show_trigger_times at 4 and a value of 2, a count of 6 blocks and 7 passes. Every key
    // is compared against the single last_show_trigger_times in history.
    p.from_install_trigger_gap_times?.let { from_install_trigger_gap_times ->

        from_install_trigger_gap_times.entries.forEach {

            val last_show_trigger_times = history.last_show_trigger_times
            val trigger_times = AccountChecker.getTriggerTimes(AnalyticsManager.context, it.key)

            if (trigger_times <= last_show_trigger_times + it.value.toInt()) {
                return false
            }
        }
    }

    p.current_session_trigger_gap_times?.let { current_session_trigger_gap_times ->

        current_session_trigger_gap_times.entries.forEach {
            // Here the offset is per key and defaults to 0, so with no offset and a value of 3 the
            // fourth session trigger is the first to pass.
            val last_show_trigger_times = AccountChecker.sessionTriggerOffsets[it.key] ?: 0
            val trigger_times = AccountChecker.sessionTriggerCounts[it.key] ?: 0

            val a = if (it.value.toInt() != 0) trigger_times % it.value.toInt() else 0

            if (trigger_times <= last_show_trigger_times + it.value.toInt()) {
                return false
            }
        }
    }

    // Version codes are matched as strings, so entries must be the exact decimal text of
    // lastVersionCode.
    if (p.on_bundle_versions != null) {
        if (p.on_bundle_versions.contains(AnalyticsManager.currentAppStartInfo.lastVersionCode.toString()) == false) {
            return false
        }
    }

    // A bound that does not parse as Int is ignored rather than failing; both bounds are
    // inclusive.
    if (p.bundle_version_gt_or_eq?.toIntOrNull() != null) {
        if (AnalyticsManager.currentAppStartInfo.lastVersionCode < p.bundle_version_gt_or_eq.toIntOrNull()!!) {
            return false
        }
    }

    if (p.bundle_version_lt_or_eq?.toIntOrNull() != null) {
        if (AnalyticsManager.currentAppStartInfo.lastVersionCode > p.bundle_version_lt_or_eq.toIntOrNull()!!) {
            return false
        }
    }

    // The item is blocked if any listed package is installed.
    if (p.ignore_schemes != null) {
        p.ignore_schemes.forEach {
            if (IntentUtils.isPackageInstalled(AnalyticsManager.context,it)) {
                return false
            }
        }
    }

    // Every listed package must be installed, not just one.
    if (p.schemes != null) {
        p.schemes.forEach {
            if (!IntentUtils.isPackageInstalled(AnalyticsManager.context,it)) {
                return false
            }
        }
    }

    // Entries are offsets from UTC in seconds, so UTC+2 must appear as 7200. rawOffset leaves out
    // daylight saving, so a zone's summer offset never matches.
    if (p.timezones != null) {
        if (p.timezones.contains(TimeZone.getDefault().rawOffset / 1000L) == false) {
            return false
        }
    }

    { "contains_in_global_variables: ${p.contains_in_global_variables}" }.apply {
        if (AnalyticsTracker.debugEnabled) {
            invoke()
        }
    }

    if (p.contains_in_global_variables != null) {
        // The !! throws if appStateInfo has not been set.
        val appStateInfo = AnalyticsManager.appStateInfo!!.invoke();
        { "AppStateInfo:${appStateInfo.toString()} user_variant:${p.contains_in_global_variables!!.user_variant}" }.apply {
            if (AnalyticsTracker.debugEnabled) {
                invoke()
            }
        }

        // Passes when at least one listed variant is among the app's user variants; a null list
        // skips the check, and an empty list always fails.
        p.contains_in_global_variables!!.user_variant?.let {
            if (it.intersect(appStateInfo.user_varient).isEmpty()) {
                return false
            }
        }
    }

    if (p.locales != null) {

        val userLocale = Locale.getDefault()
        // An empty list accepts every locale. Only language codes are compared, so "en" matches
        // English whatever the country.
        if (p.locales.isNotEmpty()) {

            val userLanguageCode: String = userLocale.language

            val userLocaleInList = p.locales.firstOrNull() { userLanguageCode == Locale(it).language }
            if (userLocaleInList == null) {
                return false
            }
        }
    }

    // The devices list must include "android" or the item is blocked.
    if (p.devices != null) {
        val platformValue = "android"
        if (p.devices.contains(platformValue) == false) {
            return false
        }
    }

    // Bounds are Unix seconds; the item passes while avaliable_to is at or after now.
    if (p.avaliable_to?.toLong() != null) {
        if (p.avaliable_to!!.toLong() < System.currentTimeMillis() / 1000) {
            return false
        }
    }

    // The item passes once avaliable_from is at or before now.
    if (p.avaliable_from?.toLong() != null) {
        if (p.avaliable_from!!.toLong() > System.currentTimeMillis() / 1000) {
            return false
        }
    }

    if (p.localVariables != null) {
        // local variables are not evaluated
    }

    // nextInt(100) draws 0 to 99, and the item is blocked when the draw exceeds the value. So 30
    // passes 31 of 100 draws, 0 passes only on a draw of 0, and 100 or more always passes. Each
    // call draws again, so repeated checks can differ.
    if (p.pv_percent?.toInt() != null) {
        val pvceng = p.pv_percent!!.toInt()
        val pveeng = Random.nextInt(100)
        if (pvceng < pveeng) {
            return false
        }
    }

    return true
}

/**
 * Missing keys count as 0; compare receives the current count first and the threshold second, and
 * any one satisfied key is enough.
 */
private fun Map<String, Int>.checkSessionTriggers(compare: (A: Int, B: Int) -> Boolean): Boolean {
    return this.entries.any {
        val trigger_times = AccountChecker.sessionTriggerCounts[it.key] ?: 0
        compare(trigger_times, it.value)
    }
}

/**
 * Counts come from AccountChecker.getTriggerTimes, the same install-wide source used for gap
 * checks.
 */
private fun Map<String, Int>.checkInstallTriggers(compare: (A: Int, B: Int) -> Boolean): Boolean {
    return this.entries.any {
        val trigger_times = AccountChecker.getTriggerTimes(AnalyticsManager.context, it.key)
        compare(trigger_times, it.value)
    }
}

/**
 * Counts come from AccountChecker.getTriggerTimesFromUpdate, which counts since the last app
 * update.
 */
private fun Map<String, Int>.checkUpdateTriggers(compare: (A: Int, B: Int) -> Boolean): Boolean {
    return this.entries.any {
        val trigger_times = AccountChecker.getTriggerTimesFromUpdate(AnalyticsManager.context, it.key)
        compare(trigger_times, it.value)
    }
}
