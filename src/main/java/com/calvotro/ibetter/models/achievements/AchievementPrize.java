/*
 * Declares the user_prize group of six tiers with empty icon and description names. check returns
 * false for every tier, so this class never unlocks a prize through check. getRepeatTypeWithValue
 * gives tier 1 type 2, tier 5 type 1 and the rest 0.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.DisplayHelper;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AchievementPrize extends BaseAchievement {

    public AchievementPrize(Context context) {
        super(context);
    }

    public AchievementPrize(Context context, List<Integer> values) {
        super(context, values);
    }

    @Override
    public void init() {
        mToken = "user_prize";
        mRepeatType = 2;
        mValues = Arrays.asList(1, 2, 3, 4, 5, 6);
        mValuesHidden = Collections.emptyList();
        mPlaceHolderIcon = "";
        mIconName = "";
        mDescription = "";
        mIsNeedSchedule = false;
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        return false;
    }

    @Override
    public String getDescriptionWithValue(int value) {
        // With an empty mDescription the key is just the tier number, for example "3".
        String descriptionTemp = mDescription + value;
        return DisplayHelper.getLocalizedAchievementName(mContext, descriptionTemp);
    }

    @Override
    public String getExtra(int value) {
        return null;
    }

    @Override
    public int getRepeatTypeWithValue(int value) {
        if (value == 1) {
            return 2;
        } else if (value == 5) {
            return 1;
        }
        return 0;
    }
}
