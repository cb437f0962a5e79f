/*
 * Holds the mission tiers, each a separate one-off test rather than a rising threshold. check
 * branches on the tier. Tier 1 compares a schedule's goal with its recorded total days, tiers 2
 * and 3 count finished records and schedules, and tier 7 counts finished records on the day of
 * time. Tiers 4 and 6 pass on any call, and every other tier fails. Descriptions come from a key
 * built by appending the tier number. getRepeatTypeWithValue gives tiers 1 and 7 type 2, tier 5
 * type 1 and the rest 0.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class AchievementMission extends BaseAchievement {

    public AchievementMission(Context context) {
        super(context);
    }

    public AchievementMission(Context context, List<Integer> values) {
        super(context, values);
    }

    @Override
    public void init() {
        mToken = "mission";
        mRepeatType = 2;
        mValues = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        mValuesHidden = Collections.emptyList();
        mPlaceHolderIcon = "ico_ac_pl_6";
        mIconName = "mission_";
        mDescription = "mission_description_";
        mIsNeedSchedule = false;
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        if (value == 1) {
            RealmSchedule realmSchedule = RealmSchedule.getModelById(realm, scheduleId);
            if (realmSchedule != null) {
                int goal = realmSchedule.getGoal();
                // A goal of 0 never unlocks, even when zero days are recorded.
                if (goal == 0) {
                    return false;
                }

                int doneDays = RealmRecord.getTotalDaysByScheduleId(realm, scheduleId, 0);
                // Exact equality: tier 1 unlocks only when the recorded day total equals the goal,
                // not once it passes it; a missing schedule falls through to false.
                if (goal == doneDays) {
                    return true;
                }
            }
        } else if (value == 2) {
            long dayNum = RealmRecord.getFinishedModelsNum(realm);
            return dayNum >= 100;
        } else if (value == 3) {
            long dayNum = RealmSchedule.getAllModelNum(realm);
            return dayNum >= 3;
        } else if (value == 4) {
            return true;
        } else if (value == 6) {
            return true;
        } else if (value == 7) {
            Calendar calNow = new GregorianCalendar();
            calNow.setTimeInMillis(time);
            // Counts finished records on the calendar day of time in the device's time zone; 8 or
            // more unlocks.
            long total = RealmRecord.getFinishedModelNumByDate(realm, null, calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DAY_OF_MONTH));
            return total >= 8;
        }
        return false;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // Example: tier 3 looks up the key mission_description_3.
        String descriptionTemp = mDescription + value;
        return DisplayHelper.getLocalizedAchievementName(mContext, descriptionTemp);
    }

    @Override
    public String getExtra(int value) {
        return null;
    }

    @Override
    public int getRepeatTypeWithValue(int value) {
        if (value == 1 || value == 7) {
            return 2;
        } else if (value == 5) {
            return 1;
        }
        return 0;
    }
}
