/*
 * Defines the common base for achievements. Each subclass fills in its token, values, icons and
 * repeat type in init() and decides in check() whether a value has been reached.
 * getNewArchivedAchievementWithEntry reads the stored records for the token from Realm, filters
 * the candidate values by repeat type, runs check on each remaining value and wraps every hit in a
 * new RealmAchievement. The static checkAchievementsWithEntry picks a set of subclasses by event
 * type and evaluates them on a background executor. It then shows the results on the main executor
 * and finally saves them and posts an event back on the background executor. The display getters
 * build localized string keys and asset paths from the token and a value.
 */
package com.calvotro.ibetter.models.achievements;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calvotro.ibetter.AchievementDialogAction;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.DateFormatter;
import com.calvotro.ibetter.ExecutorHelper;
import com.calvotro.ibetter.CalendarReportHelper;
import com.calvotro.ibetter.DisplayHelper;
import kotlin.jvm.internal.Intrinsics;
import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;

import io.realm.Realm;
import kotlin.collections.CollectionsKt;

import java.util.Objects;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseAchievement {

    /**
     * Sentinel list. isSupportValue compares mValues to this exact instance by reference, so a
     * subclass that assigns it accepts every value of 3 or more. A separate list that also holds
     * Integer.MAX_VALUE would only accept that one value.
     */
    public static final List<Integer> ALL_INT_VALUES_AT_LEAST_3 = Collections.singletonList(Integer.MAX_VALUE);
    // 不重复
    public static final int REPEAT_TYPE_NONE = 0;
    // 可重复
    public static final int REPEAT_TYPE_REPEAT = 1;
    // 单独的次数
    public static final int REPEAT_TYPE_SINGLE = 2;
    // 每日次数
    public static final int REPEAT_TYPE_DAILY = 3;

    /**
     * Used for localized strings and preference checks. mToken keys both the Realm lookups and the
     * string and icon names.
     */
    protected Context mContext;
    protected String mToken;
    protected int mId;
    protected int mOrder;

    protected String mIconName;
    protected String mUnAchievementIconName;
    protected String mBundleId;
    protected String mDescription;
    protected String mExtra;

    /**
     * mValuesHidden must be non-null before getTitleWithValue or getDescriptionWithValue(int,
     * boolean) run, because isHidden calls contains on it unconditionally.
     */
    protected List<Integer> mValues;
    protected List<Integer> mValuesHidden;
    protected String mPlaceHolderIcon;

    protected int mRepeatType;

    /**
     * When true and a scheduleId is passed, stored records are looked up per schedule rather than
     * per token only.
     */
    protected boolean mIsNeedSchedule = true; // 是否需要和特定事件的schedule绑定
    protected boolean mIsNeedLine = true;

    /**
     * When non-empty, this replaces mValues as the list of values to evaluate, so one subclass can
     * be run for only some of its thresholds.
     */
    protected List<Integer> mValuesToCheck;

    public BaseAchievement(Context context) {
        this(context, null);
    }

    /**
     * init() runs inside this superclass constructor, before any subclass field initializers.
     * Values a subclass sets in init() on fields that also have initializers are overwritten once
     * the subclass constructor continues.
     */
    public BaseAchievement(Context context, List<Integer> valuesToCheck) {
        this.mContext = context;
        this.mValuesToCheck = valuesToCheck;

        init();
    }

    /**
     * Must set the token, values and, for the title and description getters, the hidden values
     * list.
     */
    public abstract void init();

    /**
     * Returns true when the given value is reached for the entry at time when. The result drives
     * whether a record is created.
     */
    public abstract boolean check(Realm realm, String scheduleId, int value, long when);

    private boolean isHidden(int value) {
        return mValuesHidden.contains(value);
    }

    public String getBundleId() {
        return mBundleId;
    }

    /**
     * The value fills the {0} argument, so a description "Done {0} times" with 7 becomes "Done 7
     * times". MessageFormat applies locale number grouping, so 1000 may appear as "1,000".
     */
    public String getDescriptionWithValue(int value) {
        if (mDescription != null) {
            return MessageFormat.format(mDescription, value).trim();
        }
        return null;
    }

    /**
     * Returns null without values or an icon name, and an empty string for unsupported values.
     * Otherwise the file name is the icon name followed by the value, for example "row" with 7
     * gives "row7", which is wrapped with the HD asset prefix and ".png".
     */
    public String getIconHdWithValue(int value) {
        if (mValues == null || mIconName == null) {
            return null;
        }

        if (!isSupportValue(value)) {
            return "";
        }

        String icon = mIconName + value;
        // The total_days token has no HD icon and yields null even for supported values. Because
        // this runs after the support check, unsupported values still get an empty string.
        if (mToken.equals("total_days")) {
            return null;
        }

        return DateFormatter.concat("asset:///ico_ac/ico_ac_", icon, ".png");
    }

    /**
     * Same naming as getIconSmallWithValue but without the asset scheme. Unsupported values fall
     * back to the placeholder icon set through setPlaceHolderIcon.
     */
    public String getIconSmallLocalUrlWithValue(int value) {
        if (mValues == null || mIconName == null) {
            return null;
        }

        if (!isSupportValue(value)) {
            return DateFormatter.appendAndBuild(new StringBuilder("ico_ac/"), mPlaceHolderIcon, ".png");
        }

        String icon = mIconName + value;
        return DateFormatter.concat("ico_ac/ico_ac_s_", icon, ".png");
    }

    public String getIconSmallWithValue(int value) {
        if (mValues == null || mIconName == null) {
            return null;
        }

        if (!isSupportValue(value)) {
            return DateFormatter.appendAndBuild(new StringBuilder("asset:///ico_ac/"), mPlaceHolderIcon, ".png");
        }

        String icon = mIconName + value;
        return DateFormatter.concat("asset:///ico_ac/ico_ac_s_", icon, ".png");
    }

    public int getId() {
        return mId;
    }

    /**
     * Opens the default Realm for the whole evaluation, because check and the daily count query
     * need it, and closes it before returning. The list holds only unsaved records; saving happens
     * later in checkAchievementsWithEntry.
     */
    public List<RealmAchievement> getNewArchivedAchievementWithEntry(String scheduleId, long when) {
        List<RealmAchievement> result = new ArrayList();

        Realm realm = Realm.getDefaultInstance();
        List<RealmAchievement> records;
        // Schedule-bound subclasses only see records of this schedule, so the same value can be
        // earned once per schedule.
        if (scheduleId != null && isNeedSchedule()) {
            records = RealmAchievement.getModelByScheduleIdToken(realm, scheduleId, mToken);
        } else {
            records = RealmAchievement.getModelsByToken(realm, mToken);
        }

        // Flattens the stored records to their values so that repeat rules can test membership.
        List<Integer> recordValues = new ArrayList();
        if (records != null && records.size() > 0) {
            for (RealmAchievement record : records) {
                recordValues.add(record.getValue());
            }
        }

        // For example, AchievementDaysInRow built with [3, 7, 14, 21, 49] evaluates only those
        // five values, whatever mValues holds.
        List<Integer> values = mValues;
        if (mValuesToCheck != null && mValuesToCheck.size() > 0) {
            values = mValuesToCheck;
        }

        for (Integer value : values) {
            // Looked up per value because subclasses may override getRepeatTypeWithValue. NONE and
            // SINGLE skip values already stored, REPEAT is always re-checked, and DAILY has its
            // own date rule below.
            int repeatType = getRepeatTypeWithValue(value);

            switch (repeatType) {
                case REPEAT_TYPE_NONE:
                    if (recordValues.contains(value)) {
                        continue;
                    }
                    break;
                case REPEAT_TYPE_REPEAT:

                    break;
                case REPEAT_TYPE_SINGLE:
                    if (recordValues.contains(value)) {
                        continue;
                    }
                    break;
                case REPEAT_TYPE_DAILY:
                    Calendar recordCalendar = Calendar.getInstance();
                    recordCalendar.setTimeInMillis(when);

                    int year = recordCalendar.get(Calendar.YEAR);
                    int month = recordCalendar.get(Calendar.MONTH);
                    int date = recordCalendar.get(Calendar.DATE);

                    // 仅当记录日期为今天且今天尚未获得时才检查
                    Calendar now = Calendar.getInstance();
                    // An entry dated yesterday is skipped even when nothing was earned yet. An
                    // entry dated today is skipped once any record of this token exists for that
                    // date.
                    if (now.get(Calendar.YEAR) != year || now.get(Calendar.MONTH) != month || now.get(Calendar.DATE) != date
                            || RealmAchievement.getModelNumByCreateAtDate(realm, mToken, when) > 0) {
                        continue;
                    }
                    break;
            }

            if (check(realm, scheduleId, value, when)) {
                Calendar achievedAt = Calendar.getInstance();
                // For the perfect-day token, the stored value becomes the finished count and the
                // record is detached from any schedule. The parameter itself is reassigned, so
                // later values in this loop call check with a null scheduleId.
                if (this instanceof AchievementPerfectDay && mToken.equals("perfect_day")) {
                    value = ((AchievementPerfectDay) this).getFinishedCountValue();
                    scheduleId = null;
                }
                // achievedAt is the moment of detection, while when keeps the entry time. The
                // repeat type is recomputed from the possibly replaced value.
                result.add(new RealmAchievement(scheduleId, mToken, achievedAt.getTimeInMillis(), value, getRepeatTypeWithValue(value), when));
            }
        }

        realm.close();

        return result;
    }

    /**
     * Runs in three hops: evaluation on the background executor, display on the main executor,
     * then saving on the background executor again. Captured locals are shared across the three
     * runnables.
     */
    public static void checkAchievementsWithEntry(Activity context, View v, String scheduleId, long when, int type) {
        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<BaseAchievement> achievements = new ArrayList();
                // The type selects which subclasses and value subsets are evaluated. Type 5 and
                // unknown types add nothing here, so only the entry appended below is evaluated.
                switch (type) {
                    case 1:
                        achievements.add(new AchievementTotalDays(context));
                        achievements.add(new AchievementDaysInRow(context, Arrays.asList(3, 7, 14, 21, 49)));
                        achievements.add(new AchievementPerfectDay(context));
                        achievements.add(new AchievementMission(context, Arrays.asList(1, 2, 5, 7)));
                        achievements.add(new AchievementOther(context, Arrays.asList(7)));
                        break;
                    case 2:
                        achievements.add(new AchievementMission(context, Arrays.asList(3)));
                        achievements.add(new AchievementOther(context, Arrays.asList(2, 8, 13)));
                        break;
                    case 3:
                        achievements.add(new AchievementAppUnused(context));

                        achievements.add(new AchievementOther(context, Arrays.asList(4, 9, 10, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45)));
                        achievements.add(new AchievementDaysInRow(context, Arrays.asList(0)));
                        break;
                    case 4:
                        achievements.add(new AchievementMission(context, Arrays.asList(4)));
                        break;
                    case 6:
                        achievements.add(new AchievementOther(context, Arrays.asList(1, 3, 11, 12, 14)));
                        break;
                    case 7:
                        achievements.add(new AchievementMission(context, Arrays.asList(6)));
                        break;
                    case 8:
                        achievements.add(new AchievementOther(context, Arrays.asList(5)));
                        break;
                }

                // Appended for every type, so values 999 and 1000 are checked on each call.
                achievements.add(new AchievementOther(context, Arrays.asList(999, 1000)));

                List<RealmAchievement> allAchievements = new ArrayList();
                for (BaseAchievement achievement : achievements) {
                    List<RealmAchievement> newAchieved = achievement.getNewArchivedAchievementWithEntry(scheduleId, when);
                    if (newAchieved.size() > 0) {
                        allAchievements.addAll(newAchieved);
                    }
                }

                allAchievements.toString();
                // With nothing new earned, no UI is shown and nothing is saved.
                if (allAchievements.size() == 0) {
                    return;
                }

                ExecutorHelper.getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Objects.toString(allAchievements);
                        // Preferences are loaded lazily here because the branch below reads
                        // AppPreferences.valueS.
                        if (!AppPreferences.initialized) {
                            AppPreferences.loadPreferences(context);
                        }
                        // A valueS of 0 selects the popup. Any other value shows a notice built
                        // from display models.
                        if (AppPreferences.valueS == 0) {
                            CalendarReportHelper.showPerfectDayAchievementsPopup(context, v, allAchievements);
                        } else {
                            Intrinsics.checkNotNullParameter(context, "activity");
                            Intrinsics.checkNotNullParameter(allAchievements, "achievements");
                            if (!allAchievements.isEmpty()) {
                                AchievementDialogAction action = new AchievementDialogAction(context, 1, allAchievements);
                                List<DataDisplayModel> models = new ArrayList();
                                for (RealmAchievement achievement : allAchievements) {
                                    // Achievements without a display model are dropped from models
                                    // but still stay in allAchievements for saving and for the
                                    // count.
                                    DataDisplayModel model = DisplayHelper.buildAchievementModel(context, achievement);
                                    if (model != null) {
                                        models.add(model);
                                    }
                                }
                                // A single model shows its own hint and summary. Otherwise the
                                // title is a formatted string resource taking the count of all
                                // achievements, for example 3 achievements with only 2 models
                                // still reads 3, and the icon comes from the first model if there
                                // is one.
                                if (models.size() == 1) {
                                    DataDisplayModel model = (DataDisplayModel) CollectionsKt.first(models);
                                    CalendarReportHelper.showAchievementNotice(context, model.getHint(), model.getSummary(),
                                            model.getAchievementSmallIcon(), action);
                                } else {
                                    String title = MessageFormat.format(context.getString(2131820591), allAchievements.size());
                                    DataDisplayModel model = (DataDisplayModel) CollectionsKt.firstOrNull(models);
                                    CalendarReportHelper.showAchievementNotice(context, title, null,
                                            model != null ? model.getAchievementSmallIcon() : null, action);
                                }
                            }
                        }

                        // Saving happens only after the UI call, on a fresh Realm instance on the
                        // background thread. The event is posted after the Realm is closed, so
                        // listeners see the saved records.
                        ExecutorHelper.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                Realm realm = Realm.getDefaultInstance();
                                AchievementSaver.save(context, realm, allAchievements);
                                realm.close();

                                EventBus.getDefault().post(new MessageNewAchievement());
                            }
                        });
                    }
                });
            }
        });
    }

    public BaseAchievement setPlaceHolderIcon(String icon) {
        this.mPlaceHolderIcon = icon;

        return this;
    }

    public String getPlaceHolderIcon() {
        return mPlaceHolderIcon;
    }

    /**
     * The base ignores the value and returns the subclass-wide type. Overrides can vary it per
     * value.
     */
    public int getRepeatTypeWithValue(int value) {
        return mRepeatType;
    }

    public String getStoryWithValue(int value) {
        if (mToken == null || !isSupportValue(value)) {
            return null;
        }

        // The key joins token, "_story_" and value, for example token "abc" with 7 gives
        // "abc_story_7".
        return DisplayHelper.getLocalizedAchievementName(mContext, mToken + "_story_" + value);
    }

    public String getTitleWithValue(int value) {
        return getTitleWithValue(value, true);
    }

    public String getTitleWithValue(int value, boolean showHidden) {
        if (mValues == null || mToken == null) {
            return null;
        }

        // The hidden check comes before the support check. When showHidden is false and debug mode
        // is off, hidden values get the generic hidden title instead of their name.
        if (isHidden(value) && !showHidden && !AppPreferences.isDebugEnabled(mContext)) {
            return mContext.getString(R.string.achievement_hidden_achievement);
        }

        if (!isSupportValue(value)) {
            return null;
        }

        // Built like the story key but with "_name_", for example "abc_name_7".
        String achievementKey = mToken + "_name_" + value;

        return DisplayHelper.getLocalizedAchievementName(mContext, achievementKey);
    }

    public String getToken() {
        return mToken;
    }

    public String getUnAchievementIconName() {
        // The name is followed directly by "placeholder.png" under the small-icon asset prefix, so
        // mUnAchievementIconName supplies any separator it needs.
        return DateFormatter.appendAndBuild(new StringBuilder("asset:///ico_ac/ico_ac_s_"), mUnAchievementIconName, "placeholder.png");
    }

    public List<Integer> getValues() {
        return mValues;
    }

    public List<Integer> getValuesToCheck() {
        return mValuesToCheck;
    }

    /**
     * Counts the distinct stored values that are in mValues, so duplicate records of a repeatable
     * value count once.
     */
    public boolean isAllAchievementUnlocked(Realm realm) {
        List<RealmAchievement> records = RealmAchievement.getModelsByToken(realm, mToken);
        Set<Integer> unlocked = new HashSet<>();
        for (RealmAchievement record : records) {
            if (mValues.contains(record.getValue())) {
                unlocked.add(record.getValue());
            }
        }
        int count = unlocked.size();

        // With the sentinel list, mValues has size 1 and holds only Integer.MAX_VALUE, so this
        // returns true only if a record with that exact value exists.
        if (count == mValues.size()) {
            return true;
        }
        return false;
    }

    /**
     * Counts matching records over the hidden values; an empty hidden list always counts as fully
     * unlocked when no records match.
     */
    public boolean isAllHiddenAchievementUnlocked(Realm realm) {
        List<RealmAchievement> records = RealmAchievement.getModelsByToken(realm, mToken);
        int count = 0;
        for (RealmAchievement record : records) {
            if (mValuesHidden.contains(record.getValue())) {
                count += 1;
            }
        }

        if (count == mValuesHidden.size()) {
            return true;
        }
        return false;
    }

    public boolean isNeedLine() {
        return mIsNeedLine;
    }

    public boolean isNeedSchedule() {
        return mIsNeedSchedule;
    }

    public boolean isSupportValue(int value) {
        // This is a reference comparison on purpose, so only the shared sentinel instance switches
        // to the at-least-3 rule. Any other list is searched by value.
        if (mValues == ALL_INT_VALUES_AT_LEAST_3) {
            return value >= 3;
        } else {
            int index = mValues.indexOf(value);

            return index >= 0;
        }
    }

    /**
     * Setters return this so that calls can be chained after construction, the same as
     * setPlaceHolderIcon and setValuesToCheck.
     */
    public BaseAchievement setToken(String token) {
        this.mToken = token;

        return this;
    }

    public BaseAchievement setValuesToCheck(List<Integer> valuesToCheck) {
        this.mValuesToCheck = valuesToCheck;

        return this;
    }

    /**
     * Mirrors the showHidden rule of getTitleWithValue. Hidden values get a fixed string resource
     * unless show is true or debug mode is on, and every other case uses the MessageFormat
     * description.
     */
    public String getDescriptionWithValue(int value, boolean show) {
        if (isHidden(value) && !show && !AppPreferences.isDebugEnabled(mContext)) {
            return mContext.getString(2131820572);
        }
        return getDescriptionWithValue(value);
    }

    /**
     * Supplies extra per-value text. Each subclass defines its own content.
     */
    public abstract String getExtra(int value);
}
