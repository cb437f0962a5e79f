/*
 * Checks the assorted "other" achievements, most of them hidden, where each tier number stands for
 * its own condition. check branches on the tier. Some tiers need certain packages to be installed.
 * Others look at the schedule's name or icon, a preference flag, the current hour, today's month
 * and day or exact date, the icon count, or the age of time. Two meta tiers depend on other
 * achievement groups being complete. Icons and descriptions are keyed by tier, and getExtra maps
 * some tiers to a package name. isAllAchievementUnlocked counts stored tiers before 1000, which is
 * what lets the 1000 tier ask whether the rest are done.
 */
package com.calvotro.ibetter.models.achievements;

import android.content.Context;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.DisplayHelper;
import com.calvotro.ibetter.IntentUtils;
import com.calvotro.ibetter.DateFormatter;
import com.calvotro.ibetter.ResourceKeyBuilder;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmSchedule;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AchievementOther extends BaseAchievement {


    public AchievementOther(Context context) {
        super(context);
    }

    public AchievementOther(Context context, List<Integer> values) {
        super(context, values);
    }

    @Override
    public void init() {
        mToken = "other";
        mRepeatType = 0;
        mIsNeedSchedule = false;
        // Order matters: isAllAchievementUnlocked takes every entry before 1000, including 999, so
        // a new tier must go before 1000 to be counted.
        mValues = Arrays.asList(1, 2, 3, 11, 12, 14, 4, 5, 13, 7, 8, 9, 10, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 999, 1000);
        // The 999 tier checks hidden tiers through the inherited isAllHiddenAchievementUnlocked,
        // for this group and for AchievementAppUnused.
        mValuesHidden = Arrays.asList(2, 4, 7, 8, 9, 10, 13, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45);
        mPlaceHolderIcon = "ico_ac_pl_4";
        mIconName = "other_";
        mDescription = "other_description_";
    }

    @Override
    public boolean check(Realm realm, String scheduleId, int value, long time) {
        // Every listed package must be installed; the && chain stops at the first missing one.
        if (value == 1) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.idaily") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.watch") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.jewel") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.imuseum") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.myweather") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.ihour") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.myweek") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.classtable") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.imoney") &&
                    IntentUtils.isPackageInstalled(mContext, "com.calvotro.daysmatter");

        } else if (value == 2) {
            RealmSchedule realmSchedule = RealmSchedule.getModelById(realm, scheduleId);
            // The English word is matched after lowercasing and the second literal as written; a
            // schedule with no name fails.
            return realmSchedule != null && realmSchedule.getName() != null && (realmSchedule.getName().toLowerCase().contains("guitar") || realmSchedule.getName().contains("吉他"));
        } else if (value == 3) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.idaily");
        } else if (value == 4) {
            // True only when the device's current hour is 2, whatever time was passed in.
            return checkIsTheHour(2);
        } else if (value == 5) {
            // Loads preferences once if needed before flagI is read.
            if (!AppPreferences.initialized) {
                AppPreferences.loadPreferences(mContext);
            }
            return AppPreferences.flagI;
        } else if (value == 999) {
            // Tier 999 unlocks only when both AchievementAppUnused and this group report every
            // hidden tier unlocked; otherwise it falls through to the final return false.
            AchievementAppUnused appUnused = new AchievementAppUnused(mContext);
            if (appUnused.isAllHiddenAchievementUnlocked(realm)) {
                AchievementOther other = new AchievementOther(mContext);
                return other.isAllHiddenAchievementUnlocked(realm);
            }
        } else if (value == 1000) {
            // Tier 1000 needs every tier of four other groups and then this group's tiers before
            // 1000, as counted by the override below.
            AchievementAppUnused appUnused = new AchievementAppUnused(mContext);
            AchievementDaysInRow daysInRow = new AchievementDaysInRow(mContext);
            AchievementMission mission = new AchievementMission(mContext);
            AchievementTotalDays totalDays = new AchievementTotalDays(mContext);
            if (appUnused.isAllAchievementUnlocked(realm) &&
                    daysInRow.isAllAchievementUnlocked(realm) &&
                    mission.isAllAchievementUnlocked(realm) &&
                    totalDays.isAllAchievementUnlocked(realm)) {
                AchievementOther other = new AchievementOther(mContext);
                return other.isAllAchievementUnlocked(realm);
            }
        } else if (value == 7) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            // Strictly more than 365 days between now and time, as measured by daysBetween.
            if (CalendarHelper.daysBetween(Calendar.getInstance(), c) > 365) {
                return true;
            }
        } else if (value == 8) {
            // Needs at least 10, as counted by RealmSchedule.getIconCount.
            return RealmSchedule.getIconCount(realm) >= 10;
        } else if (value == 9) {
            // Date tiers compare today's month and day from a fresh Calendar, so they match that
            // day in any year and ignore time.
            return checkIsTheDate(Calendar.JANUARY, 1);
        } else if (value == 10) {
            return checkIsTheDate(Calendar.JULY, 4);
        } else if (value == 11) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.myweather");
        } else if (value == 12) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.imuseum");
        } else if (value == 13) {
            RealmSchedule realmSchedule = RealmSchedule.getModelById(realm, scheduleId);
            // Compares the schedule's icon string with a fixed value; a missing schedule or icon
            // fails.
            return realmSchedule != null && realmSchedule.getIcon(mContext) != null && realmSchedule.getIcon(mContext).equals("82");
        } else if (value == 14) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.ihour");
        } else if (value == 15) {
            return IntentUtils.isPackageInstalled(mContext, "com.calvotro.inote");
        } else if (value == 16) {
            return checkIsTheDate(Calendar.JUNE, 1);
        } else if (value == 17) {
            return checkIsTheDate(Calendar.OCTOBER, 1);
        } else if (value == 18) {
            return checkIsTheDate(Calendar.DECEMBER, 25);
        } else if (value == 19) {
            // Unlike the other date tiers, these also compare the year, so only the listed days in
            // those years match.
            return checkIsTheDate(2022, Calendar.FEBRUARY , 1) || checkIsTheDate(2023, Calendar.JANUARY, 22) ||
                    checkIsTheDate(2024, Calendar.FEBRUARY, 10) || checkIsTheDate(2025, Calendar.JANUARY, 29) ||
                    checkIsTheDate(2026, Calendar.FEBRUARY, 17) || checkIsTheDate(2027, Calendar.FEBRUARY, 6) ||
                    checkIsTheDate(2028, Calendar.JANUARY, 26) || checkIsTheDate(2029, Calendar.FEBRUARY, 13) ||
                    checkIsTheDate(2030, Calendar.FEBRUARY, 3) || checkIsTheDate(2031, Calendar.JANUARY, 23) ||
                    checkIsTheDate(2032, Calendar.FEBRUARY, 11);
        } else if (value == 20) {
            return checkIsTheDate(Calendar.FEBRUARY, 14);
        } else if (value == 21) {
            return checkIsTheDate(Calendar.MARCH, 12);
        } else if (value == 22) {
            return checkIsTheDate(Calendar.MARCH, 14);
        } else if (value == 23) {
            return checkIsTheDate(Calendar.APRIL, 1);
        } else if (value == 24) {
            return checkIsTheDate(Calendar.APRIL, 22);
        } else if (value == 25) {
            return checkIsTheDate(Calendar.MAY, 1);
        } else if (value == 26) {
            return checkIsTheDate(Calendar.OCTOBER, 24);
        } else if (value == 27) {
            return checkIsTheDate(Calendar.OCTOBER, 31);
        } else if (value == 35) {
            return checkIsTheDate(Calendar.JANUARY, 4);
        } else if (value == 36) {
            return checkIsTheDate(Calendar.FEBRUARY, 12);
        } else if (value == 37) {
            return checkIsTheDate(Calendar.FEBRUARY, 19);
        } else if (value == 38) {
            return checkIsTheDate(Calendar.FEBRUARY, 24);
        } else if (value == 39) {
            return checkIsTheDate(Calendar.MARCH, 14);
        } else if (value == 40) {
            return checkIsTheDate(Calendar.APRIL, 15);
        } else if (value == 41) {
            return checkIsTheDate(Calendar.SEPTEMBER, 28);
        } else if (value == 42) {
            return checkIsTheDate(Calendar.OCTOBER, 24);
        } else if (value == 43) {
            return checkIsTheDate(Calendar.NOVEMBER, 7);
        } else if (value == 44) {
            return checkIsTheDate(Calendar.DECEMBER, 10);
        } else if (value == 45) {
            return checkIsTheDate(Calendar.DECEMBER, 16);
        }
        return false;
    }

    /**
     * Reads the device's current hour of day, from 0 to 23, not the time argument.
     */
    private boolean checkIsTheHour(int hour) {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h == hour;
    }

    /**
     * Month is zero-based like Calendar.MONTH, so callers pass Calendar constants rather than 1 to
     * 12.
     */
    private boolean checkIsTheDate(int month, int day) {
        Calendar c = Calendar.getInstance();
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        return m == month && d == day;
    }

    /**
     * Same as the two-argument form, plus an exact year match.
     */
    private boolean checkIsTheDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        return y == year && m == month && d == day;
    }

    @Override
    public String getIconHdWithValue(int value) {
        // A null list yields null, and a tier not in mValues yields an empty string instead of a
        // path.
        if (mValues == null) {
            return null;
        }
        if (mValues.indexOf(value) < 0) {
            return "";
        }
        // Joins a fixed asset prefix, the key ResourceKeyBuilder.build makes from the tier, and
        // ".png".
        return DateFormatter.concat("asset:///ico_ac/ico_ac_", ResourceKeyBuilder.build(value, "other_"), ".png");
    }

    @Override
    public String getDescriptionWithValue(int value) {
        String descriptionTemp = mDescription + value;
        return DisplayHelper.getLocalizedAchievementName(mContext, descriptionTemp);
    }

    @Override
    public String getExtra(int value) {
        // Returns the package name tied to the install tiers and to tier 5; other tiers carry no
        // extra.
        if (value == 3) {
            return "com.calvotro.idaily";
        } else if (value == 11) {
            return "com.calvotro.myweather";
        } else if (value == 12) {
            return "com.calvotro.imuseum";
        } else if (value == 15) {
            return "com.calvotro.inote";
        } else if (value == 14) {
            return "com.calvotro.ihour";
        } else if (value == 5) {
            return "com.calvotro.ibetter";
        }
        return null;
    }

    @Override
    public boolean isAllAchievementUnlocked(Realm realm) {
        // If 1000 were absent, indexOf would return -1 and subList would throw
        // IndexOutOfBoundsException.
        int lastIndex = mValues.indexOf(1000);
        List<Integer> allAchievementList = mValues.subList(0, lastIndex);

        int count = 0;
        List<RealmAchievement> achievements = RealmAchievement.getModelsByToken(realm, mToken);
        for (RealmAchievement a : achievements) {
            // Each stored row whose tier is in the list adds one, so two rows with the same tier
            // count twice.
            if (allAchievementList.contains(a.getValue())) {
                count++;
            }
        }

        // With the current list, 37 entries come before 1000, so 37 matching rows are needed.
        return count == allAchievementList.size();
    }
}
