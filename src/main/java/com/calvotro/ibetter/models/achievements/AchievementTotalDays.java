/*
 * Unlocks total_days tiers once enough finished records exist. check counts RealmRecord rows whose
 * unfinished field is false. With an id it counts only that schedule's rows, and with a null id it
 * counts rows from all schedules. It passes when the count reaches the tier. The description adds
 * a singular or plural localized unit after the formatted tier.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.models.RealmRecord;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.Arrays;
import java.util.Collections;

public class AchievementTotalDays extends BaseAchievement {

    public AchievementTotalDays(Context context) {
        super(context);
    }

    @Override
    public void init() {
        mToken = "total_days";
        mRepeatType = 2;
        mValues = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 35, 36, 38, 40, 41, 42, 44, 45, 47, 48, 50, 51, 52, 53, 54, 59, 60, 64, 69, 71, 72, 73, 76, 77, 78, 79, 80, 81, 84, 85, 86, 88, 90, 91, 92, 95, 99, 100, 101, 108, 112, 116, 120, 122, 125, 128, 135, 137, 144, 146, 150, 151, 155, 165, 167, 168, 175, 180, 193, 197, 206, 214, 225, 240, 243, 249, 250, 255, 260, 277, 280, 282, 287, 293, 294, 305, 314, 322, 324, 333, 360, 361, 365, 366, 382, 400, 403, 404, 410, 419, 437, 500, 507, 512, 520, 525, 527, 601, 666, 687, 828, 878, 930, 1420, 2997);
        mValuesHidden = Collections.emptyList();
        mPlaceHolderIcon = "ico_ac_pl_3";
        mIconName = "total_days_";
        mDescription = "total_days_description";
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("unfinished", false);

        // If schedule ID is specified, then query by schedule ID.
        if (scheduleId != null) {
            query.equalTo("scheduleId", scheduleId);
        }
        // count() gives the number of matching rows, so the tier is compared with rows rather than
        // with distinct dates.
        long rows = query.count();

        // Inclusive: with 5 finished rows, tiers 1 through 5 pass and tier 6 fails.
        return rows >= value;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        String descriptionTemp = DisplayHelper.getLocalizedAchievementName(mContext, mDescription);
        String unit = DisplayHelper.getLocalizedAchievementName(mContext, "total_days_description_unit_plural");
        // Example: tier 1 gets the singular unit and tier 2 the plural one, each added after the
        // formatted text.
        if (value == 1) {
            unit = DisplayHelper.getLocalizedAchievementName(mContext, "total_days_description_unit_singular");
        }
        // If the main text is missing, null is returned even when a unit was found; the unit is
        // joined directly, with no space added.
        return descriptionTemp != null ? String.format(descriptionTemp, value) + unit : null;
    }

    @Override
    public String getExtra(int value) {
        return null;
    }
}
