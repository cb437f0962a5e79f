/*
 * Defines an achievement met on a day whose running schedules number at least three and are all
 * finished. init fills the base-class fields. check converts the timestamp to a calendar date,
 * counts that day's running and finished schedules in Realm, and stores the finished count.
 * getFinishedCountValue returns that stored count, so it reflects only the latest check call. The
 * icon getters return the real asset or the placeholder depending on isSupportValue.
 */
package com.calvotro.ibetter.models.achievements

import android.content.Context
import com.calvotro.ibetter.AchievementValues
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import io.realm.Realm
import java.util.Calendar
import java.util.GregorianCalendar

class AchievementPerfectDay(context: Context) : BaseAchievement(context) {
    var finishedCount: Int = 0

    override fun init() {
        mToken = "perfect_day"
        mRepeatType = 3
        mValues = ALL_INT_VALUES_AT_LEAST_3
        mValuesHidden = AchievementValues.HIDDEN_VALUES
        mPlaceHolderIcon = "ico_ac_pl_4"
        mIconName = "perfectday"
        mDescription = "perfect_day_description"
    }

    override fun getDescriptionWithValue(value: Int): String? =
            DisplayHelper.getLocalizedAchievementName(mContext, "perfect_day_description")

    override fun check(realm: Realm, scheduleId: String, value: Int, timestamp: Long): Boolean {
        val date = GregorianCalendar()
        date.timeInMillis = timestamp
        val count = RealmSchedule.getAllRunningModelsNumByDate(realm, date).toInt()
        finishedCount = RealmRecord.getFinishedModelNumByDate(realm, null,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).toInt()
        // For example, 4 running and 4 finished passes, while 2 running and 2 finished fails
        // because fewer than three were scheduled.
        if (count >= 3 && finishedCount == count) {
            return true
        }
        return false
    }

    override fun getExtra(value: Int): String? = null

    override fun getTitleWithValue(value: Int, hdIcon: Boolean): String =
            DisplayHelper.getLocalizedAchievementName(mContext, "${mToken}_name")!!

    fun getFinishedCountValue(): Int = finishedCount

    override fun getIconSmallLocalUrlWithValue(value: Int): String =
            if (isSupportValue(value)) "ico_ac/ico_ac_s_${mIconName}.png"
            else "ico_ac/${mPlaceHolderIcon}.png"

    override fun getIconSmallWithValue(value: Int): String =
            if (isSupportValue(value)) "asset:///ico_ac/ico_ac_s_${mIconName}.png"
            else "asset:///ico_ac/${mPlaceHolderIcon}.png"

    /**
     * Unlike the small icons, an unsupported value gets an empty string rather than a placeholder
     * path.
     */
    override fun getIconHdWithValue(value: Int): String =
            if (isSupportValue(value)) "asset:///ico_ac/ico_ac_${mIconName}.png"
            else ""
}
