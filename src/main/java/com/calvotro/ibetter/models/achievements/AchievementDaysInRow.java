/*
 * Decides whether a schedule has been kept on enough days in a row to earn a days_in_row tier. For
 * a nonzero tier, check first refuses if any achievement with this token exists after the given
 * time. It then picks a start day, either by a short backward search or from the date of the last
 * streak achievement moved back by that achievement's tier. After that, each of the next value
 * days must have a valid record. Tier 0 works differently: it scans today's running schedules for
 * one with no finished record yesterday but a finished record on each earlier day. Tier 0 also has
 * its own description key.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

import java.util.TimeZone;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class AchievementDaysInRow extends BaseAchievement {


    public AchievementDaysInRow(Context context) {
        super(context);
    }

    public AchievementDaysInRow(Context context, List<Integer> values) {
        super(context, values);
    }

    @Override
    public void init() {
        mToken = "days_in_row";
        mRepeatType = 2;
        mValues = Arrays.asList(3, 7, 14, 21, 49, 0);
        mValuesHidden = Arrays.asList(0);
        mPlaceHolderIcon = "ico_ac_pl_7";
        mIconName = "days_in_row_";
        mDescription = "days_in_row_description";
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(time);
        // Tier 0 ignores scheduleId and time and looks at every schedule running today.
        if (value == 0) {
            List<RealmSchedule> realmSchedules = RealmSchedule.getAllRunningModelsByDate(realm, Calendar.getInstance());
            if (realmSchedules != null && realmSchedules.size() > 0) {
                for (RealmSchedule realmSchedule : realmSchedules) {
                    // Check if yesterday check ins were done.
                    Calendar c2 = Calendar.getInstance();
                    c2.add(Calendar.DAY_OF_YEAR, -1);
                    long isDone = RealmRecord.getFinishedModelNumByScheduleIdAndDate(realm, realmSchedule.getUniqueID(), c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));
                    // Only a schedule with no finished record yesterday goes on to the backward
                    // scan; schedules done yesterday are skipped.
                    if (isDone == 0) {
                        // Check the days before yesterday
                        for (int i = 0; i < Collections.max(mValues) - 1; i++) {
                            c2.add(Calendar.DAY_OF_YEAR, -1);
                            isDone = RealmRecord.getFinishedModelNumByScheduleIdAndDate(realm, realmSchedule.getUniqueID(), c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));
                            if (isDone == 0) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            // Reached when no running schedule fits the pattern, or when none are running today.
            return false;
        }

        // Any achievement with this token recorded after time stops the check here.
        long modelNumAfterDate = RealmAchievement.getModelNumAfterDate(realm, scheduleId, mToken, time);
        if (modelNumAfterDate > 0) {
            return false;
        }

        RealmAchievement lastAchievement = RealmAchievement.getLastModel(realm, scheduleId, mToken);
        // Without a previous streak, or after a 49 or 0 tier, the start is found by stepping back
        // up to three valid days, undoing the last step on the first invalid day.
        if (lastAchievement == null || lastAchievement.getValue() == 49 || lastAchievement.getValue() == 0) {
            for (int i = 0; i < 3; i++) {
                c.add(Calendar.DAY_OF_YEAR, -1);
                if (!RealmRecord.checkIsValid(realm, scheduleId, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))) {
                    // Example: if the last two days are valid and three days ago is not, the loop
                    // steps back three days and forward one, so c ends two days before time, where
                    // the forward check begins.
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    break;
                }
            }
        } else {
            int n = lastAchievement.getValue();
            long last = lastAchievement.getDate();
            // Rebuilds the last achievement's date in GMT. It removes the stored offset, which the
            // factor of 1000 shows is kept in seconds, and adds this device's raw offset, so the
            // date fields read the local day.
            c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            c.setTimeInMillis(last - lastAchievement.getTimezone() * 1000 + TimeZone.getDefault().getRawOffset());
            // Moves back by the last tier n; for example, a tier of 7 dated day D starts the
            // forward check at D minus 7.
            c.add(Calendar.DAY_OF_YEAR, -1 * n);
        }

        // Each of value consecutive days from the start must pass checkIsValid, moving forward one
        // day per pass, so tier 14 checks the start day and the 13 days after it.
        for (int i = 0; i < value; i++) {
            if (!RealmRecord.checkIsValid(realm, scheduleId, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))) {
                return false;
            }
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return true;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // Tier 0 has no number to format, so it uses a separate fixed localized text.
        if (value != 0) {
            String descriptionTemp = DisplayHelper.getLocalizedAchievementName(mContext, mDescription);
            return descriptionTemp != null ? String.format(descriptionTemp, value) : null;
        } else {
            return DisplayHelper.getLocalizedAchievementName(mContext, "days_in_row_desctiption_0");
        }
    }

    @Override
    public String getExtra(int value) {
        return null;
    }
}
