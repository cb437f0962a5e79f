/*
 * Turns Realm schedule, record and achievement data into DataDisplayModel rows and cards for the
 * app's lists, and gathers the view helpers those screens share: icon lookup, picker wheels,
 * popups, press animation and share-image rendering. Builders query through the Realm model
 * classes, fill display fields and tag each model with a numeric view type; list builders wrap
 * their items in header and footer models. Achievement definitions are looked up through the
 * static achievementCache, while icon metadata and achievement localization are parsed once from
 * asset JSON into static fields of AppApplication and reused. Picker screens flow from
 * showDatePicker or createSinglePickerView into createPickerView, which calls setupScrollList for
 * each wheel.
 */
package com.calvotro.ibetter;

import androidx.core.graphics.drawable.DrawableCompat;

import io.realm.RealmResults;
import androidx.recyclerview.widget.LinearSnapHelper;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.IOHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.IconMetaModel;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;
import com.calvotro.ibetter.models.achievements.AchievementAppUnused;
import com.calvotro.ibetter.models.achievements.AchievementDaysInRow;
import com.calvotro.ibetter.models.achievements.AchievementLocalization;
import com.calvotro.ibetter.models.achievements.AchievementMission;
import com.calvotro.ibetter.models.achievements.AchievementOther;
import com.calvotro.ibetter.models.achievements.AchievementPerfectDay;
import com.calvotro.ibetter.models.achievements.AchievementTotalDays;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.ui.activity.HistoryActivity;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.calvotro.ibetter.ui.views.CalendarGraphView;
import com.calvotro.ibetter.ui.views.MoodTextView;
import com.calvotro.ibetter.ui.views.MoodView;
import com.calvotro.ibetter.ui.views.RatingBarView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static members, so its lookups (achievementCache here, icon meta and localization on
 * AppApplication) live for the whole process once filled.
 */
public final class DisplayHelper {

    /**
     * Raw map from achievement token string to BaseAchievement, read by getAchievement; it starts
     * null and getAchievement creates it on first use, so other code must not assume it exists
     * before then.
     */
    public static HashMap achievementCache;

    /**
     * Builds one schedule card: text, icon and flags come straight from the schedule, day counters
     * come from RealmRecord queries on c, and the goal fields hold the days still needed. When b
     * is true the card also gets function type 52. As with any Realm instance, this must run on
     * the thread that owns c.
     */
    public static DataDisplayModel buildScheduleDisplay(Context context, Realm c, RealmSchedule rs, boolean b) {
        DataDisplayModel dataDisplayModel = new DataDisplayModel();
        dataDisplayModel.setViewType(4);
        if (b) {
            dataDisplayModel.setFunctionType(52);
        }
        dataDisplayModel.setTitle(rs.getName());
        dataDisplayModel.setSubTitle(rs.getQuote());
        dataDisplayModel.setIconName(rs.getIcon(context));
        dataDisplayModel.setScheduleId(rs.getUniqueID());
        dataDisplayModel.setDisabled(rs.isDisabled());
        dataDisplayModel.setOpenRemind(rs.isReminderOn());

        // Three separate counts for the schedule: all recorded days, days in the current month,
        // and the current consecutive run; each becomes its own field on the card.
        int recordDaysNum = RealmRecord.getTotalDaysByScheduleId(c, rs.getUniqueID(), 0);
        dataDisplayModel.setTotalDayNum(recordDaysNum);
        int currentMonthRecordDays = RealmRecord.getThisMonthDaysByScheduleId(c, rs.getUniqueID());
        dataDisplayModel.setThisMonthDayNum(currentMonthRecordDays);
        int continuityDayNum = RealmRecord.getContinuousDaysByScheduleId(c, rs.getUniqueID());
        dataDisplayModel.setContinuousDayNum(continuityDayNum);
        int goal = rs.getGoal();
        // Default goal title, kept when the schedule has no goal (goal 0); goalNum then stays 0.
        String goalTitle = context.getString(2131820815);
        if (goal != 0) {
            goalTitle = MessageFormat.format(context.getString(2131821026), rs.getGoal());
            // Repeatable goals count down within the current cycle: goal 10 with 23 recorded days
            // leaves 10 - 23 % 10 = 7. One-time goals count down to the total: goal 10 with 4 days
            // leaves 6.
            if (rs.isRepeatable()) {
                goal = goal - recordDaysNum % goal;
            } else {
                goal = goal - recordDaysNum;
                // Once a one-time goal is met or passed (goal 10 with 12 days gives -2), the title
                // switches to the reached-goal text and goalNum becomes -1 as a flag, so the card
                // does not show a negative remainder.
                if (goal <= 0) {
                    goalTitle = MessageFormat.format(context.getString(2131821025), rs.getGoal());
                    goal = -1;
                }
            }
        }
        dataDisplayModel.setGoalNum(goal);
        dataDisplayModel.setGoalTitle(goalTitle);
        dataDisplayModel.setCreateAt(rs.getCreateAt());
        dataDisplayModel.setStartAt(rs.getStartAt());
        return dataDisplayModel;
    }

    /**
     * Builds the day list for the date in calendar: one row per schedule that isDueOnDate accepts,
     * filled from that day's record when one exists. Returns null when no schedule is found for
     * the date at all, but an empty list when schedules exist and none is due. When b is true and
     * the list is not empty, status rows follow the schedule rows.
     */
    public static ArrayList<DataDisplayModel> buildScheduleModels(Context context, Realm c, Calendar calendar, boolean b) {
        List<RealmSchedule> results = RealmSchedule.getAllModelsByDate(c, calendar);

        if (results != null && results.size() != 0) {

            ArrayList<DataDisplayModel> dataDisplayModels = new ArrayList<>();
            DataDisplayModel dataDisplayModel;

            for (RealmSchedule ds : results) {
                if (isDueOnDate(context, c, ds, calendar)) {
                    dataDisplayModel = new DataDisplayModel();
                    dataDisplayModel.setViewType(3);
                    dataDisplayModel.setTitle(ds.getName());
                    dataDisplayModel.setIconName(ds.getIcon(context));
                    dataDisplayModel.setScheduleId(ds.getUniqueID());
                    String des = ds.getQuote();
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                    // zero-based, the same form the records' month is read in elsewhere here.
                    RealmBaseRecord d = RealmRecord.getModelByScheduleIdAndDate(c,
                            ds.getUniqueID(), calendar.get(1), calendar.get(2), calendar.get(5));
                    if (d != null) {
                        // A record may itself be the day's target; otherwise the target is looked
                        // up separately for the same date. With no target the mark counts stay 0
                        // and 0.
                        RealmTarget t = d instanceof RealmTarget ? (RealmTarget) d :
                                RealmTarget.getModelByScheduleIdAndDate(c, ds.getUniqueID(),
                                        d.getYear(), d.getMonth(), d.getDay());
                        int markAmount = 0;
                        int markRequired = 0;
                        if (t != null) {
                            markAmount = t.getMarkAmount();
                            markRequired = t.getMarkRequired();
                        }
                        dataDisplayModel.setTargetMarkCount(markRequired);
                        dataDisplayModel.setCurrentMarkCount(markAmount);
                        dataDisplayModel.setRecordState(d.getState());
                        dataDisplayModel.setDisabled(ds.isDisabled());
                        dataDisplayModel.setMoodType(d.getMoodType());
                        dataDisplayModel.setRating(d.getRating());
                        // A non-empty mood word for the day replaces the schedule quote as the
                        // subtitle; null or empty words keep the quote.
                        if (d.getMoodWord() != null && !d.getMoodWord().equals("")) {
                            des = d.getMoodWord();
                        }
                    } else {
                        // With no record yet, only the required mark count is set, taken from the
                        // schedule; state, mood, rating and current marks keep the model defaults.
                        dataDisplayModel.setTargetMarkCount(ds.getMarkRequired());
                    }
                    dataDisplayModel.setSubTitle(des);
                    dataDisplayModels.add(dataDisplayModel);
                }
            }
            // These rows are added only when b is true and at least one schedule row exists: first
            // a view type 40 row when a device id is set and sync is enabled, then in every such
            // case a view type 39 row.
            if (dataDisplayModels.size() > 0 && b) {
                if (AppApplication.deviceId != null && PremiumCheck.isSyncEnabled(context)) {
                    dataDisplayModel = new DataDisplayModel();
                    dataDisplayModel.setViewType(40);
                    Calendar cal = Calendar.getInstance();
                    // PremiumCheck keeps its settings in static fields guarded by its initialized
                    // flag, so loadSettings has to run before lastSyncTime is read.
                    if (!PremiumCheck.initialized)
                        PremiumCheck.loadSettings(context);
                    cal.setTimeInMillis(PremiumCheck.lastSyncTime);
                    dataDisplayModel.setTitle(context.getString(2131820837) + " " + CalendarHelper.formatDate(cal, 7));
                    dataDisplayModels.add(dataDisplayModel);
                }

                dataDisplayModel = new DataDisplayModel();
                dataDisplayModel.setViewType(39);
                dataDisplayModels.add(dataDisplayModel);
            }
            return dataDisplayModels;
        }
        return null;
    }

    /**
     * 获得某年某月的日期List
     */
    public static ArrayList buildDayItems(int year, Context context, int month) {
        // getActualMaximum gives the real day count of that month, so February 2024 (month 1, as
        // months are zero-based) yields 29 items. Each item's value is the day of month, 1 to 29,
        // not its list index, and its label is that number placed into a format string resource.
        Calendar cal = new GregorianCalendar(year, month, 1);
        int range = cal.getActualMaximum(Calendar.DATE);
        ArrayList<ItemAdapter.TextItem> items = new ArrayList<>();
        for (int i = 0; i < range; i++) {
            items.add(new ItemAdapter.TextItem(MessageFormat.format(context.getString(2131820773), i + 1 + ""), i + 1));
        }
        return items;
    }

    /**
     * Sixty items, one per minute 0 to 59; each value equals its minute and the label formats that
     * number.
     */
    public static ArrayList buildMinuteItems(Context context) {
        ArrayList<ItemAdapter.TextItem> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            items.add(new ItemAdapter.TextItem(MessageFormat.format(context.getString(2131820987), i), i));
        }
        return items;
    }

    /**
     * 获得时的List
     */
    public static ArrayList buildHourItems(Context context) {
        // Twenty-four items for hours 0 to 23, each value equal to its hour, so a wheel index can
        // be used directly as the hour.
        ArrayList<ItemAdapter.TextItem> items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            items.add(new ItemAdapter.TextItem(MessageFormat.format(context.getString(2131820986), i), i));
        }
        return items;
    }

    /**
     * Builds a yearly summary card: total recorded days, achievements earned that year, a badge by
     * record count, a calendar graph and, as title, the name of the schedule recorded most.
     * display selects model 45 with a full graph or model 43 with MONTHLY_SMALL; in the full form
     * year 0 chooses the YEARLY graph instead of MONTHLY. getRecordYears puts 0 first in its list
     * of years.
     */
    public static DataDisplayModel buildYearModel(Context context, Realm c, Boolean display, int year) {

        DataDisplayModel dataDisplayModel = null;
        if (display) {
            dataDisplayModel = new DataDisplayModel(45);
        } else {
            dataDisplayModel = new DataDisplayModel(43);
        }
        int recordSum = RealmRecord.getTotalRecordedDaysByYear(c, year);
        int achievementNum = RealmAchievement.getModelNumByYear(c, null, year);
        String mostRecordScheduleId = RealmRecord.getMostRecordScheduleIdByYear(c, year);
        dataDisplayModel.setTotalDayNum(recordSum);
        dataDisplayModel.setAchievementNum(achievementNum);
        String level = "0";
        // Badge level by recorded days: 0 gives level 0, 1 to 30 level 1, 31 to 99 level 2, 100 to
        // 199 level 3, and anything else level 4. For example 150 days gives level 3.
        if (recordSum == 0) {
            level = "0";
        } else if (recordSum > 0 && recordSum <= 30) {
            level = "1";
        } else if (recordSum > 30 && recordSum <= 99) {
            level = "2";
        } else if (recordSum > 99 && recordSum <= 199) {
            level = "3";
        } else {
            level = "4";
        }
        dataDisplayModel.setIconUrl("asset:///icon_badge/ico_year_badge_" + level + "@3x.png");

        if (display) {
            if (year == 0) {
                dataDisplayModel.setCalendarGraphData(CalendarReportHelper.buildSimpleGraphData(context, c, null, year, CalendarGraphView.GraphType.YEARLY), CalendarGraphView.GraphType.YEARLY);
            } else {
                dataDisplayModel.setCalendarGraphData(CalendarReportHelper.buildSimpleGraphData(context, c, null, year, CalendarGraphView.GraphType.MONTHLY), CalendarGraphView.GraphType.MONTHLY);
            }
        } else {
            dataDisplayModel.setCalendarGraphData(CalendarReportHelper.buildSimpleGraphData(context, c, null, year, CalendarGraphView.GraphType.MONTHLY_SMALL), CalendarGraphView.GraphType.MONTHLY_SMALL);
        }

        // The title is set only when a most-recorded schedule id exists and that schedule can
        // still be loaded; otherwise it stays unset.
        if (mostRecordScheduleId != null) {
            RealmSchedule schedule = RealmSchedule.getModelById(c, mostRecordScheduleId);
            if (schedule != null)
                dataDisplayModel.setTitle(schedule.getName());
        }
        return dataDisplayModel;
    }

    /**
     * 获取所有的 有记录的年份
     *
     * @param c realm
     */
    public static List<Integer> getRecordYears(Realm c) {
        // Returns the years that have records, then inserts the current year at the front when it
        // is missing and finally 0 ahead of everything. With records only in 2022 and 2023 and a
        // current year of 2024, the result is 0, 2024, then the two record years in their query
        // order. The list from getYearsExistsRecords is changed in place, so it must be mutable.
        List<Integer> years = RealmRecord.getYearsExistsRecords(c, null);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        if (!years.contains(currentYear)) {
            years.add(0, Integer.valueOf(currentYear));
        }
        years.add(0, Integer.valueOf(0));
        return years;
    }

    /**
     * Builds one record row. The model is 38 when isPast or availableDelete is set, else 33.
     * remind chooses the title (mood or state text when true, schedule name when false) and is
     * stored as the open-remind flag. simpleMode drops the day number, weekday and weekend flag.
     * buildHistoryList passes its one-schedule flag as remind and its same-day flag as simpleMode.
     * Returns null when the record's schedule cannot be loaded, after queuing deletion of the
     * record.
     */
    public static DataDisplayModel buildRecordModel(Context context, Realm c, RealmBaseRecord record, String[] emotionList, boolean remind, boolean simpleMode, boolean isPast, boolean availableDelete) {
        DataDisplayModel d;
        if (!isPast && !availableDelete) {
            d = new DataDisplayModel(33);
        } else {
            d = new DataDisplayModel(38);
        }
        RealmSchedule schedule = RealmSchedule.getModelById(c, record.getScheduleId());
        if (schedule != null) {
            d.setScheduleId(record.getScheduleId());
            d.setRecordId(record.getUniqueID());
            int moodType = record.getMoodType();
            d.setOpenRemind(remind);
            String title;
            // Mood takes priority: mood type 3 shows emotionList[2], since mood types start at 1
            // and 0 means no mood. Without a mood, state 1 and state 2 each have their own string
            // and every other state shares a third.
            if (remind) {
                if (moodType != 0) {
                    title = emotionList[moodType - 1];
                } else {
                    int state = record.getState();
                    if (state == 1) {
                        title = context.getString(2131820989);
                    } else if (state == 2) {
                        title = context.getString(2131821129);
                    } else {
                        title = context.getString(2131820784);
                    }
                }
                // Function type 50 is set only for remind rows with isPast; availableDelete is
                // applied afterwards, so when both hold the row ends with 51.
                if (isPast) {
                    d.setFunctionType(50);
                }
            } else {
                title = schedule.getName();
            }
            d.setTitle(title);
            if (availableDelete) {
                d.setFunctionType(51);
            }
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(record.getRecordTime());
            // Subtracts the raw zone offset, excluding daylight saving, so c1 is local midnight of
            // the stored GMT date before the weekday and weekend flag are read from it. Example: at
            // UTC+8 the instant moves 8 hours earlier.
            c1.add(Calendar.MILLISECOND, -c1.get(Calendar.ZONE_OFFSET));
            // The summary shows the last-modified time, formatted with pattern 14, not the record
            // time.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(record.getLastModify());
            d.setSummary(CalendarHelper.formatDate(now, 14));

            // The weekday text comes from c1, the shifted record time, using the default locale's
            // short day name pattern E.
            if (!simpleMode) {
                d.setSubTitle(record.getDay() + "");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
                d.setHint(simpleDateFormat.format(c1.getTime()));

                // DAY_OF_WEEK 7 is Saturday and 1 is Sunday, so only those two days mark the row
                // as weekend.
                int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == 7 || dayOfWeek == 1) {
                    d.setWeekend(true);
                }
            }
            d.setRecordState(record.getState());
            d.setMoodType(moodType);
            d.setRating(record.getRating());
            if (moodType != 0) {
                d.setIconUrl("asset:///emotion/emotion_" + record.getMoodType() + "@3x.webp");
            }
            d.setTip(record.getMoodWord());
            int markCount = 0;
            int markRequired = 0;
            // Mark counts come from the day's target, found the same way as in
            // buildScheduleModels; with no target both are 0.
            RealmTarget t = record instanceof RealmTarget ? (RealmTarget) record :
                    RealmTarget.getModelByScheduleIdAndDate(c, schedule.getUniqueID(),
                            record.getYear(), record.getMonth(), record.getDay());
            if (t != null) {
                markCount = t.getMarkAmount();
                markRequired = t.getMarkRequired();
            }
            d.setTargetMarkCount(markRequired);
            d.setCurrentMarkCount(markCount);
        } else {
            String id = record.getUniqueID();
            // The record points to a schedule that can no longer be loaded, so it is removed in an
            // asynchronous transaction and the row is dropped; callers must skip the null.
            c.executeTransactionAsync(new DeleteModelTransaction(context, id, true), null, null);
            d = null;
        }
        return d;
    }

    /**
     * Builds one page of history rows grouped by month, for one schedule or for all of them.
     * pageIndex starts at 1; 0 or less returns null, as does an empty record set. A page past the
     * end returns an empty list.
     */
    public static ArrayList buildHistoryList(HistoryActivity context, Realm c, String scheduleId, int pageIndex) {
        if (pageIndex <= 0) {
            return null;
        }
        // No schedule id means the history of all records.
        List<RealmBaseRecord> recordList = scheduleId == null ? (List) RealmRecord.getAllModels(c)
                : (List) RealmRecord.getAllModelsByScheduleId(c, scheduleId);
        // A one-schedule history titles its rows by mood or state instead of by schedule name,
        // through buildRecordModel's remind argument.
        boolean simpleMode = scheduleId != null;

        if (recordList != null && recordList.size() != 0) {
            ArrayList<DataDisplayModel> d = new ArrayList<>();

            // Mood labels, indexed by mood type minus one inside buildRecordModel.
            String[] emotions = context.getResources().getStringArray(2130903050);
            DataDisplayModel dataDisplayModel;
            int currentYear = 0;
            int currentMonth = 0;
            int currentDay = 0;
            // Each page holds up to 300 records: page 1 covers indices 0 to 299, page 2 covers 300
            // to 599. The tracking fields restart at 0 on every page, so each page opens with its
            // own month header.
            for (int i = (pageIndex - 1) * 300; i < recordList.size() && i < 300 * pageIndex; i++) {
                RealmBaseRecord model = recordList.get(i);
                // Compared with the previous record before the tracking fields change, so it is
                // true only for the second and later records of one day; those rows omit the day
                // number and weekday.
                boolean theSameDay = model.getYear() == currentYear && model.getMonth() == currentMonth && model.getDay() == currentDay;
                // A year or month change closes the open month with a 32 footer (not before the
                // first header) and opens a 31 header titled with that month. Records Mar 5, Mar
                // 5, Feb 28 give: header Mar, row, row, footer, header Feb, row, footer. Records
                // of one month must be adjacent in query order, or that month gets several
                // sections.
                if (model.getYear() != currentYear || model.getMonth() != currentMonth) {
                    if (currentYear != 0) {
                        d.add(new DataDisplayModel(32));
                    }
                    currentYear = model.getYear();
                    currentMonth = model.getMonth();
                    dataDisplayModel = new DataDisplayModel(31);
                    dataDisplayModel.setTitle(CalendarHelper.formatDate(new GregorianCalendar(model.getYear(), model.getMonth(), 1), 17));
                    d.add(dataDisplayModel);
                }
                currentDay = model.getDay();
                DataDisplayModel dd = DisplayHelper.buildRecordModel(context, c, model, emotions, simpleMode, theSameDay, false, false);
                if (dd != null)
                    d.add(dd);
            }
            // Closes the last open month; skipped when no record was read on this page.
            if (currentYear != 0)
                d.add(new DataDisplayModel(32));
            return d;
        }
        return null;
    }

    /**
     * Builds an achievement section with a 21 header first and a 22 footer last; the header's
     * title and subtitle are set after the switch, once known. modelType 1 uses getRecentModel, 2
     * getAllRecentModels, 3 getTopModels, 4 to 8 the definition groups with earned and locked
     * rows, and 9 the achievements of scheduleId. Cases 1, 2, 3 and 9 return null when their query
     * is empty; an unlisted modelType gives only the header, with null texts, and the footer.
     */
    public static ArrayList buildAchievementList(Context context, Realm c, String scheduleId, int modelType, boolean extra) {
        ArrayList<DataDisplayModel> d = new ArrayList<>();
        DataDisplayModel header = new DataDisplayModel(21);
        DataDisplayModel footer = new DataDisplayModel(22);
        String title = null;
        String hint = null;
        d.add(header);
        int sum = 0;
        switch (modelType) {
            case 2: {
                List<RealmAchievement> a = RealmAchievement.getAllRecentModels(c);
                if (a.size() == 0) {
                    return null;
                }

                for (RealmAchievement realmAchievement : a) {
                    DataDisplayModel dataDisplayModel = buildAchievementItem(context, realmAchievement, null);
                    if (dataDisplayModel != null) {
                        dataDisplayModel.setFunctionType(modelType);
                        d.add(dataDisplayModel);
                    }
                }
                title = context.getString(2131820576);
                hint = String.valueOf(a.size());
                break;
            }
            case 1: {
                RealmAchievement achievement = RealmAchievement.getRecentModel(context, c);
                if (achievement == null) {
                    return null;
                }
                title = context.getString(2131820576);
                DataDisplayModel dataDisplayModel = buildAchievementItem(context, achievement, null);
                // Also returns null when the achievement's token has no definition or its value is
                // not accepted, since buildAchievementItem then returns null.
                if (dataDisplayModel == null) {
                    return null;
                }
                dataDisplayModel.setFunctionType(modelType);
                d.add(dataDisplayModel);
                break;
            }
            case 3: {
                List<RealmAchievement> list = RealmAchievement.getTopModels(c);
                if (list.size() == 0) {
                    return null;
                }
                title = context.getString(2131820577);
                for (RealmAchievement realmAchievement : list) {
                    DataDisplayModel dataDisplayModel = buildAchievementItem(context, realmAchievement, null);
                    if (dataDisplayModel != null) {
                        dataDisplayModel.setFunctionType(modelType);
                        d.add(dataDisplayModel);
                    }
                }
                break;
            }
            case 4: {
                ArrayList<DataDisplayModel> list = buildAchievementItems(context, c, "total_days", extra);
                d.addAll(list);
                title = getLocalizedAchievementName(context, "total_days_name");
                BaseAchievement totalDays = getAchievement(context, "total_days");
                // The hint here is the number of defined total-days values, not how many were
                // earned or how many rows were built.
                sum = totalDays != null ? totalDays.getValues().size() : 0;
                hint = String.valueOf(sum);
                if (extra) {
                    footer.setTitle(context.getString(2131820618));
                } else {
                    footer.setTitle(context.getString(2131820622));
                }
                break;
            }
            case 5: {
                // Perfect-day rows come first, then days-in-row rows, but the hint counts only the
                // days-in-row rows.
                ArrayList<DataDisplayModel> list2 = buildAchievementItems(context, c, "perfect_day", extra);
                d.addAll(list2);
                ArrayList<DataDisplayModel> list = buildAchievementItems(context, c, "days_in_row", extra);
                d.addAll(list);
                sum = list != null ? list.size() : 0;
                title = getLocalizedAchievementName(context, "days_in_row_name");
                hint = String.valueOf(sum);
                break;
            }
            case 7: {
                ArrayList<DataDisplayModel> list = buildAchievementItems(context, c, "app_unused", extra);
                d.addAll(list);
                sum = list != null ? list.size() : 0;
                title = getLocalizedAchievementName(context, "app_unused_name");
                hint = String.valueOf(sum);
                break;
            }
            case 6: {
                ArrayList<DataDisplayModel> list = buildAchievementItems(context, c, "mission", extra);
                d.addAll(list);
                sum = list != null ? list.size() : 0;
                title = getLocalizedAchievementName(context, "mission_name");
                hint = String.valueOf(sum);
                break;
            }
            case 8: {
                ArrayList<DataDisplayModel> list = buildAchievementItems(context, c, "other", extra);
                d.addAll(list);
                sum = list != null ? list.size() : 0;
                title = getLocalizedAchievementName(context, "other_name");
                hint = String.valueOf(sum);
                break;
            }
            case 9: {
                List<RealmAchievement> list = RealmAchievement.getModelByScheduleId(c, scheduleId);
                if (list.size() == 0) {
                    return null;
                }
                for (RealmAchievement realmAchievement : list) {
                    DataDisplayModel dataDisplayModel = buildAchievementItem(context, realmAchievement, scheduleId);
                    if (dataDisplayModel == null) {
                        continue;
                    }
                    dataDisplayModel.setScheduleId(scheduleId);
                    dataDisplayModel.setFunctionType(modelType);
                    d.add(dataDisplayModel);
                }
                title = context.getString(2131820576);
                hint = String.valueOf(list.size());
            }
        }
        header.setTitle(title);
        header.setSubTitle(hint);
        d.add(footer);
        return d;
    }

    /**
     * Builds the detail model for one earned achievement; returns null for a token with no
     * definition. Title, checked flag and icon name come from the linked schedule only when the
     * definition needs one and that schedule is found; texts and icons come from the definition at
     * the earned value. Each lookup opens and closes its own default Realm, so no Realm argument
     * is taken.
     */
    public static DataDisplayModel buildAchievementModel(Context context, RealmAchievement realmAchievement) {
        BaseAchievement a = getAchievement(context, realmAchievement.getToken());
        if (a == null)
            return null;
        DataDisplayModel achievement = new DataDisplayModel();
        if (a.isNeedSchedule()) {
            Realm c = Realm.getDefaultInstance();
            RealmSchedule schedule = realmAchievement.getScheduleId() != null ? RealmSchedule.getModelById(c, realmAchievement.getScheduleId()) : null;
            c.close();
            if (schedule != null) {
                achievement.setChecked(true);
                achievement.setTitle(schedule.getName());
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(schedule.getCreateAt());
                achievement.setIconName(schedule.getIcon(context));
            }
        } else {
            achievement.setChecked(false);
        }
        achievement.setIconUrl(a.getIconHdWithValue(realmAchievement.getValue()));
        achievement.setHint(a.getTitleWithValue(realmAchievement.getValue()));
        achievement.setSummary(a.getDescriptionWithValue(realmAchievement.getValue()));
        achievement.setTip(a.getStoryWithValue(realmAchievement.getValue()));
        achievement.setToken(realmAchievement.getToken());
        achievement.setAchievementValue(realmAchievement.getValue());
        achievement.setAchievementSmallIcon(a.getIconSmallLocalUrlWithValue(realmAchievement.getValue()));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(realmAchievement.getCreateAt());
        // Perfect-day achievements also get a perfect-day model for the creation date, and their
        // story tip is replaced by a random entry from a string array.
        if (realmAchievement.getToken().equals("perfect_day")) {
            Realm c = Realm.getDefaultInstance();
            achievement.setPerfectDayModel(CalendarReportHelper.createPerfectDayModel(context, c, cal, realmAchievement.getValue()));
            c.close();
            String[] items = context.getResources().getStringArray(2130903052);
            Random random = new Random();
            achievement.setTip(items[random.nextInt(items.length)]);
        }

        // The earned date follows a fixed label, formatted with pattern 10 for Chinese locales and
        // 12 for all others.
        if (AppStateUtils.isChineseLocale(context)) {
            achievement.setSubTitle(context.getString(2131820994) + CalendarHelper.formatDate(cal, 10));
        } else {
            achievement.setSubTitle(context.getString(2131820994) + CalendarHelper.formatDate(cal, 12));
        }
        return achievement;
    }

    /**
     * Builds a list row for one earned achievement. Returns null when the token has no definition,
     * or when its value is not among the defined values, unless the definition uses the shared
     * ALL_INT_VALUES_AT_LEAST_3 list, which is compared by identity and skips the check. The count
     * n covers all earnings with this token and value, limited to scheduleId when one is given.
     */
    public static DataDisplayModel buildAchievementItem(Context context, RealmAchievement realmAchievement, String scheduleId) {
        DataDisplayModel achievement = new DataDisplayModel(12);
        BaseAchievement a = getAchievement(context, realmAchievement.getToken());
        if (a == null)
            return null;
        int av = realmAchievement.getValue();
        if (!a.getValues().contains(av) && a.getValues() != BaseAchievement.ALL_INT_VALUES_AT_LEAST_3) {
            return null;
        }
        // Opened here and closed only after the perfect-day model is built, since
        // createPerfectDayModel reads from it.
        Realm c = Realm.getDefaultInstance();
        int n;
        if (scheduleId != null) {
            n = RealmAchievement.getModelNumByTokenValueId(c, scheduleId, realmAchievement.getToken(), av);
        } else {
            n = RealmAchievement.getModelNumByTokenValue(c, realmAchievement.getToken(), av);
        }
        achievement.setIconUrl(a.getIconSmallWithValue(av));
        achievement.setTitle(a.getTitleWithValue(av));
        achievement.setSubTitle(a.getDescriptionWithValue(av));
        // Count text from a quantity resource: n picks the plural form, then MessageFormat puts n
        // into it.
        achievement.setHint(MessageFormat.format(context.getResources().getQuantityString(2131689474, n), n));
        achievement.setToken(realmAchievement.getToken());
        achievement.setAchievementToken(realmAchievement.getToken());
        achievement.setAchievementValue(av);
        achievement.setAchievementNum(n);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(realmAchievement.getCreateAt());
        if (realmAchievement.getToken().equals("perfect_day")) {
            achievement.setPerfectDayModel(CalendarReportHelper.createPerfectDayModel(context, c, cal, realmAchievement.getValue()));
            String[] items = context.getResources().getStringArray(2130903052);
            Random random = new Random();
            achievement.setTip(items[random.nextInt(items.length)]);
        }
        c.close();
        // The day distance between now and the creation time decides the summary: 0 uses a fixed
        // string, a positive value its own plural pattern, and a negative value another pattern
        // after taking the absolute value, so -3 is formatted as 3.
        long days = CalendarHelper.daysBetween(Calendar.getInstance(), cal);

        if (days == 0) {
            achievement.setSummary(context.getString(2131820573));
        } else if (days > 0) {
            String pattern = context.getResources().getQuantityString(2131689473, (int) days);
            achievement.setSummary(MessageFormat.format(pattern, days));
        } else {
            days = Math.abs(days);
            String pattern = context.getResources().getQuantityString(2131689472, (int) days);

            achievement.setSummary(MessageFormat.format(pattern, days));
        }

        return achievement;
    }

    /**
     * Builds one row per defined value of the achievement. Earned rows (n > 0) show title,
     * description, small icon and the time since the latest earning, and are checked; locked rows
     * show the value -1 icon, the variant texts and the value's extra, unchecked. Returns null for
     * an unknown token. When extra is true the list is cut short by the check at the end of the
     * loop.
     */
    public static ArrayList buildAchievementItems(Context context, Realm c, String achievementToken, boolean extra) {
        ArrayList<DataDisplayModel> achievements = new ArrayList<>();
        BaseAchievement a = getAchievement(context, achievementToken);
        if (a == null)
            return null;
        List<Integer> v = a.getValues();
        int count = 0;
        int line = 0;
        for (Integer av : v) {
            int n = RealmAchievement.getModelNumByTokenValue(c, achievementToken, av);
            // For perfect_day with the shared open-ended value list, the count is the token's
            // total across all values rather than for this one value.
            if (achievementToken.equals("perfect_day") && v == BaseAchievement.ALL_INT_VALUES_AT_LEAST_3) {
                n = RealmAchievement.getModelNumByToken(c, achievementToken);
            }
            DataDisplayModel dataDisplayModel = new DataDisplayModel(12);
            dataDisplayModel.setTip(a.getStoryWithValue(av));
            dataDisplayModel.setToken(achievementToken);
            dataDisplayModel.setAchievementToken(achievementToken);
            dataDisplayModel.setAchievementValue(av);
            dataDisplayModel.setAchievementNum(n);
            dataDisplayModel.setHint(MessageFormat.format(context.getResources().getQuantityString(2131689474, n), n));
            if (n != 0) {
                count++;
                dataDisplayModel.setTitle(a.getTitleWithValue(av));
                dataDisplayModel.setSubTitle(a.getDescriptionWithValue(av));
                dataDisplayModel.setIconUrl(a.getIconSmallWithValue(av));
                // A latest time of 0 leaves the summary unset; otherwise the same day-distance
                // text as buildAchievementItem is used.
                long latestDateTime = RealmAchievement.getModelLatestCreateTimeByTokenValue(c, achievementToken, av);
                if (latestDateTime != 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(latestDateTime);
                    long days = CalendarHelper.daysBetween(Calendar.getInstance(), cal);
                    if (days == 0) {
                        dataDisplayModel.setSummary(context.getString(2131820573));
                    } else if (days > 0) {
                        String pattern = context.getResources().getQuantityString(2131689473, (int) days);
                        dataDisplayModel.setSummary(MessageFormat.format(pattern, days));
                    } else {
                        days = Math.abs(days);
                        String pattern = context.getResources().getQuantityString(2131689472, (int) days);
                        dataDisplayModel.setSummary(MessageFormat.format(pattern, days));
                    }
                }
                dataDisplayModel.setChecked(true);
            } else {
                dataDisplayModel.setIconUrl(a.getIconSmallWithValue(-1));
                dataDisplayModel.setTitle(a.getTitleWithValue(av, false));
                dataDisplayModel.setSubTitle(a.getDescriptionWithValue(av, false));
                dataDisplayModel.setChecked(false);
                dataDisplayModel.setAchievementExtra(a.getExtra(av));
            }
            achievements.add(dataDisplayModel);
            if (extra && line >= NORMAL_ITEM_SIZE && line >= count + 1) {
                break;
            }
            line++;
        }
        return achievements;
    }

    /**
     * Lowest row index at which the extra cut-off may apply, so a cut list keeps at least five
     * rows.
     */
    private static final int NORMAL_ITEM_SIZE = 4;

    /**
     * Returns the localized achievement text for token. The localization JSON is parsed from
     * assets on the first call into a static field and reused. Without a context before that first
     * parse it returns null; once parsed, the stored object is used even for a null context.
     */
    public static String getLocalizedAchievementName(Context context, String token) {
        if (AppApplication.achievementLocalization == null) {
            if (context != null) {
                Gson gson = new Gson();
                String string = IOHelper.loadStringFromAssets(context, "configs/achievement_item_localized.json");
                AppApplication.achievementLocalization = gson.fromJson(string, AchievementLocalization.class);
            } else {
                return null;
            }
        }
        return AppApplication.achievementLocalization.get(context, token);
    }

    /**
     * Returns the achievement definition for token: first from achievementCache, else a new
     * instance for one of the six known tokens. Any other token gives null, which callers here
     * treat as no definition. token must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public static BaseAchievement getAchievement(Context context, String token) {
        if (achievementCache == null)
            achievementCache = new HashMap();
        BaseAchievement a = (BaseAchievement) achievementCache.get(token);
        if (a != null) {
            return a;
        }
        switch (token) {
            case "perfect_day": {
                a = new AchievementPerfectDay(context);
                break;
            }
            case "total_days": {
                a = new AchievementTotalDays(context);
                break;
            }
            case "days_in_row": {
                a = new AchievementDaysInRow(context);
                break;
            }
            case "other": {
                a = new AchievementOther(context);
                break;
            }
            case "app_unused": {
                a = new AchievementAppUnused(context);
                break;
            }
            case "mission": {
                a = new AchievementMission(context);
                break;
            }
        }
        return a;
    }

    /**
     * Four placeholder models in fixed order, view types 8, 6, 10 and 2, carrying no data.
     */
    public static ArrayList<DataDisplayModel> createPlaceholderModels() {
        ArrayList<DataDisplayModel> loginModelList = new ArrayList<>();
        DataDisplayModel d0 = new DataDisplayModel();
        DataDisplayModel d1 = new DataDisplayModel();
        DataDisplayModel d2 = new DataDisplayModel();
        DataDisplayModel d3 = new DataDisplayModel();
        d0.setViewType(8);
        d1.setViewType(6);
        d2.setViewType(10);
        d3.setViewType(2);
        loginModelList.add(d0);
        loginModelList.add(d1);
        loginModelList.add(d2);
        loginModelList.add(d3);
        return loginModelList;
    }

    /**
     * Renders the tinted icon background into a bitmap; only in night mode.
     */
    public static Bitmap createIconBackgroundBitmap(Context context, String iconToken) {
        if (!isNightMode(context)) {
            return null;
        }
        // The tint comes from getIconBgColor, where 0 means transparent. The bitmap takes the
        // drawable's intrinsic size, so the drawable must have one: a zero or negative size makes
        // createBitmap throw.
        int bgColor = getIconBgColor(context, iconToken);
        Drawable drawable = context.getDrawable(2131230952);
        drawable.setTint(bgColor);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes a bundled asset into a bitmap. Returns null when the asset cannot be opened (the
     * IOException is only printed) or when BitmapFactory cannot decode it.
     */
    public static Bitmap loadAssetBitmap(Context context, String asset) {
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(asset);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Maps specific streak lengths to their own drawables: 1, 2, 4, 5, 6, 7 and 30 each have one.
     * Every other value, such as 3 or 8, gets the default drawable.
     */
    public static int getStreakBadgeRes(int streak) {
        switch (streak) {
            case 2:
                return 2131230844;
            case 4:
                return 2131230846;
            case 5:
                return 2131230847;
            case 6:
                return 2131230848;
            case 7:
                return 2131230849;
            case 30:
                return 2131230845;
            case 1:
                return 2131230843;
            default:
                return 2131230842;
        }
    }

    /**
     * Returns the longest run of consecutive recorded days found in any schedule. Each schedule's
     * records are walked in query order; b holds the previous record's date, and a
     * daysBetween(current, previous) of exactly 1 extends the run while any other distance ends
     * it. Dates 1st, 2nd, 3rd and 5th, each one day after the last under that measure, give runs
     * of 3 and 1, so 3.
     */
    public static int getMaxStreak(Realm c) {
        List<RealmSchedule> l = RealmSchedule.getAllModels(c);
        Calendar cal = new GregorianCalendar();
        int maxStreak = 0;
        for (RealmSchedule item : l) {
            RealmResults<RealmRecord> models = RealmRecord.getAllModelsByScheduleId(c, item.getUniqueID());
            if (models != null) {
                Calendar b = null;
                int temp = 1;
                int max = 1;
                for (RealmRecord record : models) {
                    // cal and b are reused across records and schedules; only year, month and day
                    // are set on them, and their time-of-day fields stay as they were.
                    cal.set(record.getYear(), record.getMonth(), record.getDay());
                    if (b != null) {
                        long days = CalendarHelper.daysBetween(cal, b);
                        if (days == 1) {
                            temp++;
                        } else {
                            max = temp > max ? temp : max;
                            temp = 1;
                        }
                    } else {
                        b = new GregorianCalendar();
                    }
                    b.set(record.getYear(), record.getMonth(), record.getDay());
                }
                // The final run is compared only here, since inside the loop max changes only when
                // a run breaks.
                max = temp > max ? temp : max;
                if (max > maxStreak)
                    maxStreak = max;
            }
        }
        return maxStreak;
    }

    /**
     * Returns a drawable id for the icon's background. A null token gives 0 and colorOnly gives
     * one fixed drawable without reading metadata. Otherwise the token's group string in the icon
     * meta selects one of twelve drawables; a token missing from the meta gets the same drawable
     * as group "1", and a group outside "1" to "12" gives 0.
     */
    public static int getIconBgRes(Context context, String iconToken, boolean colorOnly) {
        if (iconToken == null) {
            return 0;
        }
        if (colorOnly)
            return 2131230949;
        IconMetaModel meta = getIconMeta(context);
        int bgRes = 0;
        String res = meta.getIcoBg().get(iconToken);
        if (res == null) {
            return 2131230911;
        }
        switch (res) {
            case "1":
                bgRes = 2131230911;
                break;

            case "2":
                bgRes = 2131230915;
                break;

            case "3":
                bgRes = 2131230916;
                break;

            case "4":
                bgRes = 2131230917;
                break;

            case "5":
                bgRes = 2131230918;
                break;

            case "6":
                bgRes = 2131230919;
                break;

            case "7":
                bgRes = 2131230920;
                break;

            case "8":
                bgRes = 2131230921;
                break;

            case "9":
                bgRes = 2131230922;
                break;

            case "10":
                bgRes = 2131230912;
                break;

            case "11":
                bgRes = 2131230913;
                break;

            case "12":
                bgRes = 2131230914;
                break;
        }
        return bgRes;
    }

    /**
     * Returns the full-color background for an icon, or 0 when there is none. The token must be in
     * the meta's full-color set; its group then keys a color string parsed by Color.parseColor,
     * which takes #RRGGBB or #AARRGGBB and throws IllegalArgumentException for other text. If the
     * meta maps token "12" to group "5" and group "5" to "#FF8800", the result is 0xFFFF8800.
     */
    public static int getIconColor(Context context, String iconToken) {
        if (iconToken == null) {
            return 0;
        }

        IconMetaModel meta = getIconMeta(context);
        if (!meta.getIcoFullColorBg().contains(iconToken))
            return 0;
        String res = meta.getIcoBg().get(iconToken);
        if (res == null) {
            return 0;
        }
        String colorStr = meta.getBgColor().get(res);
        if (colorStr != null)
            return Color.parseColor(colorStr);
        return 0;
    }

    /**
     * Same lookup as getIconColor without the full-color membership check, so any token whose
     * group has a color gets it; 0 means no color found.
     */
    public static int getIconBgColor(Context context, String iconToken) {
        if (iconToken == null) {
            return 0;
        }

        IconMetaModel meta = getIconMeta(context);
        String res = meta.getIcoBg().get(iconToken);
        String colorStr = meta.getBgColor().get(res);
        if (colorStr != null)
            return Color.parseColor(colorStr);
        return 0;
    }

    /**
     * Tints the shared background shape with the icon's full-color value and sets it on view.
     * mutate() gives this drawable its own state so the tint does not spread to other users of the
     * same resource; a color of 0 leaves it fully transparent.
     */
    public static void applyIconBackground(Context context, View view, String iconToken) {
        Drawable result;

        Drawable bgDrawable = context.getResources().getDrawable(2131230952).mutate();
        bgDrawable = DrawableCompat.wrap(bgDrawable);
        int bgColor = getIconColor(context, iconToken);
        bgDrawable.setTint(bgColor);

        result = bgDrawable;
        view.setBackground(result);
    }

    /**
     * Returns the icon metadata, parsing the bundled JSON into AppApplication.iconMeta on first
     * use. Malformed JSON is printed and leaves the field null, so this returns null and parsing
     * is tried again on the next call. A null context before the first parse also returns null.
     */
    public static IconMetaModel getIconMeta(Context context) {
        if (AppApplication.iconMeta == null) {
            if (context != null) {
                Gson gson = new Gson();
                String string = IOHelper.loadStringFromAssets(context, "configs/plan_icon_background_v2.json");
                try {
                    AppApplication.iconMeta = gson.fromJson(string, IconMetaModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        }
        return AppApplication.iconMeta;
    }

    public static String getIconAssetUri(String iconToken) {
        return "asset:///" + getIconRelativePath(iconToken);
    }

    public static String getIconAssetPath(String iconToken) {
        return "asset:///" + getIconRelativePath(iconToken);
    }

    public static String getIconRelativePath(String iconToken) {
        return "ico_ib/ico_ib_c_" + iconToken + ".png";
    }

    /**
     * Shows the bundled icon for the token on iconView and sets or clears its tinted background. A
     * null context or view does nothing.
     */
    public static void bindIconImage(Context context, ImageView iconView, String iconToken) {
        if (context == null || iconView == null) {
            return;
        }

        String assetPath = getIconAssetUri(iconToken);
        iconView.setImageURI(Uri.parse(assetPath));

        if (!AppPreferences.initialized)
            AppPreferences.loadPreferences(context);

        // The background appears only when themeMode is not 0 and the icon has a full-color value;
        // otherwise any previous background is removed.
        boolean showBadge = AppPreferences.themeMode != 0;
        if (!showBadge || getIconColor(context, iconToken) == 0) {
            iconView.setBackground(null);
        } else {
            applyIconBackground(context, iconView, iconToken);
        }
    }

    /**
     * Decides whether a schedule belongs in the list for the date in calendar. The disabled and
     * finished-goal checks run only when the date has no record, so a date already recorded is
     * kept even for a disabled or completed schedule. After that, pattern type 1 filters by
     * weekday, 2 by a weekly quota, 3 by a monthly quota, and any other type is due.
     */
    public static boolean isDueOnDate(Context context, Realm c, RealmSchedule schedule, Calendar calendar) {
        if (RealmRecord.getAllModelNumByScheduleIdAndDate(c, schedule.getUniqueID(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)) == 0) {
            if (schedule.isDisabled()) {
                return false;
            }
            // A one-time goal counts as finished once the finished record count reaches it, e.g.
            // goal 20 with 20 finished records; repeatable goals do not end here.
            if (schedule.getGoal() != 0 && schedule.getGoal() <= RealmRecord.getFinishedModelNumByScheduleId(c, schedule.getUniqueID()) && !schedule.isRepeatable()) {
                return false;
            }
        }
        int patternType = schedule.getPatternType();
        int patternValue = schedule.getPatternValue();
        switch (patternType) {
            case 1: {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // Pattern value 1 means weekdays only: Saturday and Sunday are rejected.
                if (patternValue == 1) {
                    if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
                        return false;
                    }
                } else {
                    // Otherwise the value is a bit mask where bit n, counted from the least
                    // significant bit at 0, stands for DAY_OF_WEEK n, Sunday 1 to Saturday 7;
                    // index length - day - 1 of the binary string is that bit. Example: 130 is
                    // 10000010, so Sunday (bit 1) and Saturday (bit 7) are due and Monday (bit 2,
                    // a 0) is not. Days at or past the string length are rejected.
                    String s = Integer.toBinaryString(patternValue);
                    int dayPosition = s.length();
                    char c1 = dayPosition - day - 1 >= s.length() ? '\0' : dayPosition - day - 1 < 0 ? '\0' : s.charAt(dayPosition - day - 1);
                    if (day >= dayPosition || c1 != '1')
                        return false;
                }
                break;
            }
            case 2: {
                // Weekly quota: once the week's record count reaches the pattern value, the
                // schedule stays only on dates that already hold a record. With a value of 3 and
                // three records this week, an unrecorded day is dropped while the recorded days
                // still show.
                long totalInWeek = RealmRecord.getModelsNumThisWeekByScheduleId(context, c, schedule.getUniqueID(), calendar);
                if (totalInWeek >= patternValue) {
                    if (RealmRecord.getModelByScheduleIdAndDate(c, schedule.getUniqueID(), calendar) == null)
                        return false;
                }
                break;
            }
            case 3: {

                // Same rule per month: with a value of 10, unrecorded dates drop out after ten
                // records this month.
                long totalInMonth = RealmRecord.getModelsNumThisMonthByScheduleId(c, schedule.getUniqueID(), calendar);
                if (totalInMonth >= patternValue) {
                    if (RealmRecord.getModelByScheduleIdAndDate(c, schedule.getUniqueID(), calendar) == null)
                        return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * True only for themeMode 1; preferences are loaded on first use. bindIconImage treats any
     * non-zero mode as showing badges, so other modes can show badges without being night mode.
     */
    public static boolean isNightMode(Context context) {
        if (!AppPreferences.initialized)
            AppPreferences.loadPreferences(context);
        return AppPreferences.themeMode == 1;
    }

    /**
     * Wires the payment manager and the billing helper at startup: both share the same sync
     * controller and package name, and the billing helper gets the product id list. The pro state
     * LiveData is seeded from the stored login state; then the billing client is created and
     * connected, and the pro state refreshed. LiveData.setValue must run on the main thread, so
     * this method must too. Throws IllegalArgumentException when the billing helper has no
     * application context, before any client is created.
     */
    public static void initServices(AppApplication app) {
        ArrayList<String> skuList = new ArrayList<>();
        PaymentType type = PaymentType.GOOGLE_PAY;
        skuList.add("com.chii.ibetter.pro");
        skuList.add("com.chii.ibetter.pro.2");
        skuList.add("com.chii.ibetter.pro.3");

        PaymentManager paymentManager = PaymentManager.Companion.getFactory().getInstance(app);
        String packageName = app.getPackageName();
        // The sync controller is a process-wide singleton, shared by payments and billing.
        BrowserManager controller = BrowserManager.InstanceProvider.getInstance(app);
        BillingCallback billingCallback = new BillingCallback(app);
        paymentManager.setProStateObserved(true);
        paymentManager.paymentType = type;
        paymentManager.packageName = packageName;
        paymentManager.cloudNetController = controller;
        MutableLiveData<Integer> proState = new MutableLiveData<>();
        Application application = paymentManager.getApplication();
        proState.setValue(CloudSyncBase.getLoginState(application));
        paymentManager.currentProState = proState;

        CSGoogleBillingHelper billingManager = CSGoogleBillingHelper.Companion.getInstance(application);
        PaymentListener billingListener = new PaymentListener(paymentManager, billingCallback);
        billingManager.skuList = skuList;
        billingManager.packageName = packageName;
        billingManager.cloudNetController = controller;
        billingManager.setPaymentListener(billingListener);
        Context applicationContext = billingManager.getApplication().getApplicationContext();
        BillingOptions billingOptions = new BillingOptions(18);
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingManager.playStoreBillingClient = new PlayStoreBillingClient(billingOptions, applicationContext, billingManager);
        billingManager.connectBillingClient();
        paymentManager.refreshProState();
    }

    /**
     * Turns a stored icon id string into a known numeric id string. Non-numeric or out-of-int
     * input becomes 5; the meta's replacement map may then swap the id; finally ids below 1 or
     * from 361 to 10000 become 5, and ids above 10106 become 336. So "abc" gives "5", "400" gives
     * "5", "10200" gives "336", and "10050" stays unless remapped. A replacement that is not a
     * number throws NumberFormatException, as that parse is not caught.
     */
    public static String normalizeIconId(Context context, String iconId) {
        long id;
        int defaultId = 5;
        try {
            id = Integer.parseInt(iconId);
        } catch (NumberFormatException e) {
            id = defaultId;
        }
        Map<String, String> mapping = DisplayHelper.getIconMeta(context).getReplacedIconTokenMapping();
        String tokenString = mapping.get(String.valueOf(id));
        if (tokenString != null) {
            id = Integer.parseInt(tokenString);
        }
        if (id < 1 || (id > 360 && id < 10001)) {
            id = defaultId;
        } else if (id > 10106) {
            id = 336;
        }
        return id + "";
    }

    /**
     * Fetches and decodes the image at iconUrl through the Fresco pipeline and sets it on
     * imageView. Results arrive through the UI-thread executor, so the view is touched on the main
     * thread. A failed load is ignored and leaves the current image; a null URL does nothing.
     */
    public static void loadRemoteIcon(ImageView imageView, String iconUrl) {
        if (iconUrl == null)
            return;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(iconUrl))
                .build();
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Saves or updates the record for scheduleId at timeCalendar asynchronously. The schedule is
     * read on a fresh default Realm only for its mood and rating flags, which both the transaction
     * and SaveRecordCallback receive. Realm runs the transaction on a background thread with its
     * own instance, so c can be closed right after queuing it; the success callback comes back on
     * the calling thread, which needs a Looper. Nothing is saved when the schedule is not found.
     */
    public static void saveRecordAsync(Context context, View root, String scheduleId, Calendar timeCalendar, boolean recorded, boolean remindOpen, boolean done, boolean saveRemind, boolean saveAsTarget) {
        Realm c = Realm.getDefaultInstance();
        RealmSchedule schedule = RealmSchedule.getModelById(c, scheduleId);
        if (schedule != null) {
            boolean moodSupported = schedule.isAllowMood();
            boolean ratingSupported = schedule.isAllowRating();
            c.executeTransactionAsync(new SaveRecordTransaction(scheduleId, timeCalendar, schedule, recorded, remindOpen, context, saveAsTarget, done, moodSupported, ratingSupported, root, saveRemind), new SaveRecordCallback(recorded, done, moodSupported, ratingSupported, timeCalendar, context, root, scheduleId), null);
            // The record flag is set when recorded without done and cleared when not recorded; a
            // recorded and done save leaves it as it was. These writes happen at once, not after
            // the transaction finishes.
            if (recorded && !done) {
                AppPreferences.setRecordFlag(context, true);
            }
            if (!recorded) {
                AppPreferences.setRecordFlag(context, false);
            }
            c.close();
        }
    }

    /**
     * Shows the centered record popup for the schedule on year, month and day, binding its
     * controls through bindRecordView. The delete button appears only when showDelete is true.
     */
    public static void showRecordPopup(final Context context, View parent, Realm c, RealmSchedule schedule, int year, int month, int day, boolean showDelete, ScheduleEditFinishListener listener) {
        View recordWindowView = LayoutInflater.from(context).inflate(2131493101, null);
        TextView titleTv = recordWindowView.findViewById(R.id.text_title);
        TextView deleteTv = recordWindowView.findViewById(R.id.text_delete);
        ImageView closeIv = recordWindowView.findViewById(R.id.image_close);
        titleTv.setText(schedule.getName());
        final AlertPopup successActionSheet = new AlertPopup(context);
        successActionSheet.setContentView(recordWindowView);
        // Width is 83% of the screen, clamped to 288 to 380 dp but not wider than the screen. At
        // 360 dp wide, 83% is about 299 dp and kept; at 320 dp, about 266 dp is raised to 288; at
        // 600 dp, 498 dp is lowered to 380.
        int popupWidth = (int) (ViewHelper.getScreenWidth(context) * 0.83);
        if (popupWidth > ViewHelper.dp2px(380.0F)) {
            popupWidth = ViewHelper.dp2px(380.0F);
        } else if (popupWidth < ViewHelper.dp2px(288.0F)) {
            popupWidth = ViewHelper.dp2px(288.0F);
            if (popupWidth > ViewHelper.getScreenWidth(context)) {
                popupWidth = ViewHelper.getScreenWidth(context);
            }
        }
        successActionSheet.setWidth(popupWidth);
        successActionSheet.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        successActionSheet.setTouchable(true);
        successActionSheet.setFocusable(true);
        successActionSheet.setOutsideTouchable(true);
        closeIv.setOnClickListener(new DismissClickListener(successActionSheet));
        bindRecordView(context, c, parent, successActionSheet, recordWindowView, schedule.getUniqueID(), schedule.isAllowMood(), schedule.isAllowRating(), schedule.getMarkRequired(), year, month, day, listener);
        if (showDelete) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteTv.setOnClickListener(new RecordDeleteListener(year, month, day, deleteTv, context, parent, c, successActionSheet, recordWindowView, schedule, listener));
        } else {
            deleteTv.setVisibility(View.GONE);
        }
        successActionSheet.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the record popup for one date and attaches its listeners. isDone decides whether the
     * two state buttons show: a target for the date, or no record with more than one required
     * mark, hides them. An existing record preselects allowTv for state 2 or forbidTv for state 3
     * and loads its mood and rating; the mood icon shows only when a record exists.
     */
    public static void bindRecordView(Context context, Realm c, View parent, PopupWindow popupWindow, View recordWindowView, String scheduleId, boolean supportMood, boolean supportRating, int markRequired, int year, int month, int day, ScheduleEditFinishListener listener) {
        TextView titleTv = recordWindowView.findViewById(R.id.text_date);
        TextView forbidTv = recordWindowView.findViewById(R.id.button_left);
        TextView allowTv = recordWindowView.findViewById(R.id.button_right);
        TextView commitTv = recordWindowView.findViewById(R.id.button_confirm);
        ImageView icIv = recordWindowView.findViewById(R.id.image_mood);
        MoodView moodView = recordWindowView.findViewById(R.id.view_mood);
        MoodTextView moodTextView = recordWindowView.findViewById(R.id.view_mood_text);
        RatingBarView ratingBarView = recordWindowView.findViewById(R.id.view_rating);
        RealmBaseRecord recordModel = RealmRecord.getModelByScheduleIdAndDate(c,
                scheduleId, year, month, day);
        titleTv.setText(CalendarHelper.formatDate(new GregorianCalendar(year, month, day), 9));
        boolean isDone = false;
        if (recordModel != null) {
            isDone = recordModel instanceof RealmTarget || RealmTarget.getModelByScheduleIdAndDate(c, scheduleId, year, month, day) != null;
            icIv.setVisibility(View.VISIBLE);
            moodView.setMoodType(recordModel.getMoodType());
            moodTextView.setMoodWord(recordModel.getMoodWord());
            ratingBarView.setRating(false, recordModel.getRating(), false, false);
        } else {
            icIv.setVisibility(View.GONE);
            isDone = markRequired > 1;
        }
        if (supportMood) {
            moodView.setVisibility(View.VISIBLE);
        } else {
            moodView.setVisibility(View.GONE);
        }
        if (supportRating) {
            ratingBarView.setVisibility(View.VISIBLE);
        } else {
            ratingBarView.setVisibility(View.GONE);
        }
        if (isDone) {
            forbidTv.setVisibility(View.GONE);
            allowTv.setVisibility(View.GONE);
        } else {
            forbidTv.setText(2131820599);
            allowTv.setText(2131820600);
            if (recordModel != null) {
                switch (recordModel.getState()) {
                    case 2:
                        allowTv.setSelected(true);
                        break;
                    case 3:
                        forbidTv.setSelected(true);
                        break;
                }
            } else {
                forbidTv.setSelected(false);
                allowTv.setSelected(false);
            }
        }
        //允许或禁止记录
        ToggleStateListener toggleStateListener = new ToggleStateListener(forbidTv, allowTv);
        forbidTv.setOnClickListener(toggleStateListener);
        allowTv.setOnClickListener(toggleStateListener);

        //增加心情数据
        icIv.setOnClickListener(new RecordMoodListener(recordModel, context, c, year, month, day, popupWindow));
        commitTv.setOnClickListener(new RecordActionListener(moodTextView, moodView, isDone, allowTv, forbidTv, ratingBarView, recordModel, year, month, day, scheduleId, markRequired, c, context, parent, listener, popupWindow));
    }

    /**
     * Sets the icon and unread badge for a function type, with separate resources in night mode.
     * Only type 1 shows the unread count, and only when unread > 0; otherwise the text is cleared.
     * Type 1 has no icon in either mode, and unknown types clear both the icon and the badge
     * background, since setBackgroundResource(0) removes it.
     */
    public static void updateRecordIcon(Context context, ImageView iconIv, TextView unreadTv, int functionType, int unread) {
        boolean unreadVisibility = true;
        int iconRes = 0;
        int unreadRes = 0;
        boolean isNight = isNightMode(context);
        if (isNight) {
            switch (functionType) {
                case 1:
                    if (unread <= 0)
                        unreadVisibility = false;
                    unreadRes = 2131230894;
                    break;
                case 2:
                    unreadVisibility = false;
                    iconRes = 2131231328;
                    unreadRes = 2131230892;
                    break;
                case 3:
                    iconRes = 2131231395;
                    unreadVisibility = false;
                    unreadRes = 2131230892;
                    break;
                default:
                    unreadVisibility = false;
                    break;
            }
        } else {
            switch (functionType) {
                case 1:
                    if (unread <= 0)
                        unreadVisibility = false;
                    iconRes = 0;
                    unreadRes = 2131230893;
                    break;
                case 2:
                    iconRes = 2131231328;
                    unreadVisibility = false;
                    unreadRes = 2131230893;
                    break;
                case 3:
                    unreadVisibility = false;
                    iconRes = 2131231397;
                    unreadRes = 2131230891;
                    break;
                default:
                    unreadVisibility = false;
                    break;
            }
        }
        if (iconRes == 0) {
            iconIv.setImageDrawable(null);
        } else {
            iconIv.setImageResource(iconRes);
        }

        if (unreadVisibility) {
            unreadTv.setText(String.valueOf(unread));
        } else {
            unreadTv.setText("");
        }
        unreadTv.setBackgroundResource(unreadRes);
    }

    /**
     * Inflates a picker with a title and one or three wheels. sort 0 shows a single wheel from
     * items[0]; sorts 1 and 2 use the three-wheel layout, where child i is set up with items[i]
     * and selectedIndexes[i], so the layout's child order must match the order of items. Sort 1
     * links the wheels with CalendarPickerScrollListener and sort 2 with PageScrollListener; any
     * other sort gives a picker with only the title. Returns null for a null context.
     */
    public static View createPickerView(Context context, String title, ArrayList items, ArrayList selectedIndexes, int sort, OnItemSelectedListener listener, DateSelectionCallback l) {
        if (context == null)
            return null;
        View pickerView = LayoutInflater.from(context).inflate(2131493103, null);
        ViewGroup contentContainer = pickerView.findViewById(R.id.container);

        switch (sort) {
            case 0:
                RecyclerView singleList = (RecyclerView) LayoutInflater.from(context).inflate(2131493073, null);
                setupScrollList(context, (List) items.get(0), ((Integer) selectedIndexes.get(0)).intValue(), listener, singleList);
                contentContainer.addView(singleList);
                break;
            case 1:
                ViewGroup calendarView = (ViewGroup) LayoutInflater.from(context).inflate(2131493072, null);
                RecyclerView yearListView = calendarView.findViewById(R.id.recycler_year);
                RecyclerView monthListView = calendarView.findViewById(R.id.recycler_month);
                RecyclerView dayListView = calendarView.findViewById(R.id.recycler_date);
                CalendarPickerScrollListener scrollListener = new CalendarPickerScrollListener(yearListView, monthListView, dayListView, l, calendarView, selectedIndexes, context);
                for (int i = 0; i < 3; i++) {
                    setupScrollList(context, (List) items.get(i), ((Integer) selectedIndexes.get(i)).intValue(), listener, (RecyclerView) calendarView.getChildAt(i));
                    ((RecyclerView) calendarView.getChildAt(i)).addOnScrollListener(scrollListener);
                }
                contentContainer.addView(calendarView);
                break;
            case 2:
                ViewGroup periodView = (ViewGroup) LayoutInflater.from(context).inflate(2131493072, null);
                RecyclerView startYear = periodView.findViewById(R.id.recycler_year);
                RecyclerView startMonth = periodView.findViewById(R.id.recycler_month);
                RecyclerView startDay = periodView.findViewById(R.id.recycler_date);
                PageScrollListener periodScrollListener = new PageScrollListener(startYear, startMonth, startDay, l, context);
                for (int i = 0; i < 3; i++) {
                    setupScrollList(context, (List) items.get(i), ((Integer) selectedIndexes.get(i)).intValue(), listener, (RecyclerView) periodView.getChildAt(i));
                    ((RecyclerView) periodView.getChildAt(i)).addOnScrollListener(periodScrollListener);
                }
                contentContainer.addView(periodView);
                break;
        }

        TextView titleTv = pickerView.findViewById(R.id.text_title);
        titleTv.setText(title);
        return pickerView;
    }

    /**
     * Wraps one item list and one index into the nested lists that createPickerView reads for sort
     * 0.
     */
    public static View createSinglePickerView(Context context, String title, ArrayList item, int selectedIndex, OnItemSelectedListener listener) {
        ArrayList items = new ArrayList();
        items.add(item);
        ArrayList selectedIndexes = new ArrayList();
        selectedIndexes.add(selectedIndex);
        return DisplayHelper.createPickerView(context, title, items, selectedIndexes, 0, listener, null);
    }

    /**
     * Sets up one wheel: an ItemAdapter whose rows take the dimension resource's height, a
     * vertical LinearLayoutManager, a scroll listener, the initial position and a
     * LinearSnapHelper. A null item list leaves the RecyclerView untouched.
     */
    public static void setupScrollList(Context context, List<ItemAdapter.TextItem> items, int currentSelectedIndex, OnItemSelectedListener selectionListener, RecyclerView listView) {
        if (items == null)
            return;
        ItemAdapter adapter = new ItemAdapter(context, ViewHelper.dp2px(40.0F));
        adapter.itemHeight = (int) context.getResources().getDimension(2131165997);
        adapter.items = items;
        adapter.attachRecyclerView(listView);
        listView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling settles, the first visible position is taken as the selected
                    // item and passed to the listener, if one was given.
                    int startPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (selectionListener != null)
                        selectionListener.onItemSelected(items.get(startPos));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While scrolling, the text row at the first visible position gets the highlight
                // color and every other text row the normal color.
                int startPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child instanceof TextView) {
                        int position = recyclerView.getLayoutManager().getPosition(child);
                        if (position == startPos) {
                            ((TextView) child).setTextColor(context.getResources().getColor(2131100530));
                        } else {
                            ((TextView) child).setTextColor(context.getResources().getColor(2131100544));
                        }
                    }
                }


            }
        });
        // Starts at the given index; in a day list from buildDayItems, index 14 is day 15.
        listView.scrollToPosition(currentSelectedIndex);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(listView);
    }

    /**
     * Hides the soft keyboard for the window of the given view; a null context or view does
     * nothing.
     */
    public static void hideKeyboard(Context context, View windowToken) {
        if (context == null)
            return;
        if (windowToken != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
        }
    }

    /**
     * Shows contentView as a full-width sheet at the bottom of parent's window, touchable,
     * focusable and outside-touchable, and returns it so the caller can dismiss it.
     */
    public static AlertPopup showPopupWindow(Context context, View contentView, View parent) {
        final AlertPopup successActionSheet = new AlertPopup(context);
        successActionSheet.setContentView(contentView);
        successActionSheet.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        successActionSheet.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        successActionSheet.setTouchable(true);
        successActionSheet.setFocusable(true);
        successActionSheet.setOutsideTouchable(true);
        successActionSheet.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return successActionSheet;
    }

    /**
     * Opens a year-month-day picker at the bottom of parent. Initial indices come from the
     * schedule's date and are overridden by currentDate when given; with neither, all three are 0,
     * i.e. 1000, January, day 1. For 15 March 2024 the indices are 1024, 2 and 14: year minus
     * 1000, the zero-based month, and day minus 1.
     */
    public static void showDatePicker(Context context, View parent, TextView timeView, String title, RealmSchedule schedule, Calendar currentDate, DateSelectionCallback selectionCallback) {
        ArrayList dateItems = new ArrayList();
        int year = 0;
        int month = 0;
        int date = 0;
        if (schedule != null) {
            year = schedule.getYear() - 1000;
            month = schedule.getMonth();
            date = schedule.getDay() - 1;
        }
        if (currentDate != null) {
            year = currentDate.get(Calendar.YEAR) - 1000;
            month = currentDate.get(Calendar.MONTH);
            date = currentDate.get(Calendar.DATE) - 1;
        }
        ArrayList yearItems = new ArrayList();
        // Years 1000 to 3000 inclusive, 2001 items, which is why the year index is offset by 1000.
        // Each item holds the year in resId with kind 1 instead of a text label.
        for (int i = 1000; i <= 3000; i++) {
            ItemAdapter.TextItem item = new ItemAdapter.TextItem(0);
            item.resId = i;
            item.kind = 1;
            yearItems.add(item);
        }
        dateItems.add(yearItems);
        ArrayList monthItems = new ArrayList();
        for (int i = 0; i < 12; i++) {
            monthItems.add(new ItemAdapter.TextItem(MessageFormat.format(context.getString(2131820774), String.valueOf(i + 1)), i));
        }
        dateItems.add(monthItems);
        // The day wheel starts with the 31 days of January; this list is not tied to the chosen
        // year and month here.
        dateItems.add(buildDayItems(0, context, 0));
        ArrayList selectedIndexes = new ArrayList();
        selectedIndexes.add(year);
        selectedIndexes.add(month);
        selectedIndexes.add(date);
        // No item listener is given; date changes reach PageChangeListener, which holds the
        // schedule, the text view and the callback, through the sort 1 calendar scroll listener.
        View pickerView = createPickerView(context,
                title,
                dateItems,
                selectedIndexes,
                1,
                null,
                new PageChangeListener(
                        schedule,
                        timeView,
                        selectionCallback));
        showPopupWindow(context, pickerView, parent);
    }

    /**
     * Press feedback: pressing shrinks the view to 96% in 50 ms; releasing a pressed view bounces
     * it through 103%, 99% and 101% back to 100% in 400 ms. Both animators are created once and
     * kept in view tags, so later presses reuse them.
     */
    public static void animatePress(final View targetView, boolean pressed) {
        if (pressed) {
            targetView.setPressed(true);
            ValueAnimator shrinkAnimator = (ValueAnimator) targetView.getTag(R.id.tag_anim_press);
            if (shrinkAnimator == null) {
                shrinkAnimator = ValueAnimator.ofFloat(1f, 0.96F);
                shrinkAnimator.setInterpolator(new LinearInterpolator());
                shrinkAnimator.setDuration(50L);
                shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        targetView.setScaleX(progress);
                        targetView.setScaleY(progress);
                    }
                });
                targetView.setTag(R.id.tag_anim_press, shrinkAnimator);
            }
            shrinkAnimator.start();
        } else {
            // A release without a matching press, such as a second up event, is ignored, so the
            // bounce does not play from full size.
            if (!targetView.isPressed()) {
                return;
            }
            targetView.setPressed(false);
            ValueAnimator expandAnimator = (ValueAnimator) targetView.getTag(R.id.tag_anim_unpress);
            if (expandAnimator == null) {
                expandAnimator = ValueAnimator.ofFloat(0.96F, 1.03F, 0.99F, 1.01F, 1f);
                expandAnimator.setInterpolator(new LinearInterpolator());
                expandAnimator.setDuration(400L);
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        targetView.setScaleX(progress);
                        targetView.setScaleY(progress);
                    }
                });
                targetView.setTag(R.id.tag_anim_unpress, expandAnimator);
            }
            expandAnimator.start();
        }
    }

    /**
     * Renders view into a share card with the header and a title text but no frame, then shares it
     * with text built from the model's hint. Does nothing when any argument is null.
     */
    public static void shareDisplayModel(Activity activity, View view, DataDisplayModel model) {
        if (activity != null && view != null && model != null) {
            Bitmap bitmap = createShareBitmap(view, activity.getString(2131821075), true, false);
            String content = MessageFormat.format(activity.getString(2131821070), model.getHint());
            AppStateUtils.shareImage(activity, view, activity.getString(2131821080), content, activity.getString(2131821083), bitmap);
        }
    }

    /**
     * Draws the view onto a card with optional header image and title, followed by a divider and footer images.
     */
    public static Bitmap createShareBitmap(View view, String title, boolean withHeader, boolean withFrame) {
        // Returns null for a null view or one with zero width or height, such as one not yet laid
        // out.
        if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
            int padding = ViewHelper.dp2px(12.0F);
            int margin = ViewHelper.dp2px(16.0F);
            // The card is at least 820 px plus two paddings wide and widens to fit the view plus a
            // margin on each side. At 3 px per dp, padding is 36 and margin 48, so the minimum is
            // 892 px and a 1000 px view makes it 1096 px.
            int width = padding * 2 + 820;
            Context context = view.getContext();
            Bitmap viewBitmap;
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(viewBitmap));
            } else {
                viewBitmap = null;
            }
            if (viewBitmap == null) {
                return null;
            }
            int contentWidth = viewBitmap.getWidth() + margin * 2;
            if (contentWidth >= width) {
                width = contentWidth;
            }
            Paint linePaint = new Paint();
            linePaint.setColor(context.getResources().getColor(2131099842));
            linePaint.setStrokeWidth(ViewHelper.dp2px(0.5F));
            boolean hasTitle = true;
            Paint textPaint = new Paint(1);
            textPaint.setColor(context.getResources().getColor(2131100540));
            textPaint.setTextSize(ViewHelper.sp2px(14.0F));
            textPaint.setAntiAlias(true);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            Rect textBounds;
            if (title != null && title.length() > 0) {
                textBounds = new Rect();
                textPaint.getTextBounds(title, 0, title.length(), textBounds);
            } else {
                textBounds = null;
                hasTitle = false;
            }
            Bitmap headerBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231367);
            Bitmap footerLeftBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231368);
            Bitmap footerRightBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231366);
            int viewHeight = viewBitmap.getHeight();
            // Height is five paddings, the footer image and the view, plus the header and one more
            // padding when withHeader, plus the title height when a title is set. At 3 px per dp,
            // a 600 px view with a 60 px footer and no header or title gives 180 + 660 = 840 px.
            int totalHeight = padding * 5 + (footerLeftBitmap.getHeight() + viewHeight);
            if (withHeader) {
                totalHeight = headerBitmap.getHeight() + padding + totalHeight;
            }
            Bitmap result = Bitmap.createBitmap(width, hasTitle ? textBounds.height() + totalHeight : totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(context.getResources().getColor(2131099689));
            int top;
            if (withHeader) {
                canvas.drawBitmap(headerBitmap, (width - headerBitmap.getWidth()) / 2, padding, null);
                // The header is drawn one padding below the top edge, and one more padding
                // separates it from what follows.
                top = headerBitmap.getHeight() + padding + padding;
            } else {
                top = padding;
            }
            if (hasTitle) {
                // fontMetrics.top is negative, so top - fontMetrics.top places the text's highest
                // extent at top; the title is centered by its measured width.
                canvas.drawText(title, (width - textBounds.width()) / 2, top - fontMetrics.top, textPaint);
                top += textBounds.height() + padding;
            }
            if (withFrame) {
                // The nine-patch frame is stretched to exactly the view bitmap's rectangle and
                // drawn before the view, so it sits behind it.
                NinePatchDrawable frame = (NinePatchDrawable) context.getDrawable(2131230895);
                frame.setBounds(new Rect((width - viewBitmap.getWidth()) / 2, top, width - (width - viewBitmap.getWidth()) / 2,
                        viewBitmap.getHeight() + top));
                frame.draw(canvas);
            }
            canvas.drawBitmap(viewBitmap, (width - viewBitmap.getWidth()) / 2, top, null);
            // A divider runs between the margins one padding below the view, and the two footer
            // images sit one padding below it, aligned to the divider's left and right ends.
            int lineTop = viewBitmap.getHeight() + padding + top;
            float lineStart = margin;
            float lineY = lineTop;
            int lineEnd = width - margin;
            canvas.drawLine(lineStart, lineY, lineEnd, lineY, linePaint);
            float footerTop = lineTop + padding;
            canvas.drawBitmap(footerLeftBitmap, lineStart, footerTop, null);
            canvas.drawBitmap(footerRightBitmap, lineEnd - footerRightBitmap.getWidth(), footerTop, null);
            return result;
        }
        return null;
    }

    /**
     * Called by setupScrollList with the item at the first visible position when a wheel stops
     * scrolling.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ItemAdapter.TextItem item);
    }

}
