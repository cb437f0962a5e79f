/*
 * Runs the notice button's action for its kind. Only kind 1 does anything: it opens the
 * perfect-day popup with the achievements given. Any other kind is ignored.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.View
import com.calvotro.ibetter.models.RealmAchievement

/**
 * The button of the new-achievements notice: kind 1 opens the popup of the achievements just
 * earned.
 */
class AchievementDialogAction(
    private val activity: Activity,
    private val kind: Int,
    private val achievements: List<RealmAchievement>
) : Action<View> {
    override fun run() {
        when (kind) {
            1 -> CalendarReportHelper.showPerfectDayAchievementsPopup(activity, null, achievements)
        }
    }
}
