/*
 * Unlocks the app_unused tiers when the stored last sync time lies more than a tier's number of
 * days from now. check loads AppPreferences if they are not loaded yet. It returns false for a
 * zero sync time and otherwise compares CalendarHelper.daysBetween with the tier. The description
 * puts the tier into a localized format string, and no extra data is attached.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.DisplayHelper;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;

public class AchievementAppUnused extends BaseAchievement {

    public AchievementAppUnused(Context context) {
        super(context);
    }

    @Override
    public void init() {
        mToken = "app_unused";
        mRepeatType = 0;
        mIsNeedSchedule = false;
        mValues = Arrays.asList(1, 7, 21, 27);
        mValuesHidden = Arrays.asList(1, 7, 21, 27);
        mPlaceHolderIcon = "ico_ac_pl_4";
        mIconName = "app_unused_";
        mDescription = "app_unused_description";
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        // Loads preferences once if they are not loaded yet, before lastSyncTime is read.
        if (!AppPreferences.initialized) {
            AppPreferences.loadPreferences(mContext);
        }

        // A zero time is rejected outright rather than measured as a date at the epoch.
        if (AppPreferences.lastSyncTime == 0) return false;

        Calendar calToday = Calendar.getInstance();
        Calendar calLastSyncTime = Calendar.getInstance();
        calLastSyncTime.setTimeInMillis(AppPreferences.lastSyncTime);
        // The comparison is strict, so the gap that daysBetween reports must exceed the tier; a
        // result of exactly 7 does not unlock tier 7.
        return CalendarHelper.daysBetween(calToday, calLastSyncTime) > value;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        String descriptionTemp = DisplayHelper.getLocalizedAchievementName(mContext, mDescription);
        return descriptionTemp != null ? String.format(descriptionTemp, value) : null;
    }

    @Override
    public String getExtra(int value) {
        return null;
    }
}
