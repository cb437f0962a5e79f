/*
 * Models one persisted check-in record for a schedule on one calendar date. It also gathers the
 * static Realm queries that count, list, look up and delete these records. Each record's primary
 * key is built by generateRecordId from the schedule id and the year, month and day, so lookups by
 * date go through that key. Range queries filter either on the separate year, month and day fields
 * (month is 0-based, as in Calendar) or on recordTime, which resetRecordTime sets to GMT midnight
 * of the stored date. Methods whose names end in InTrans must run inside a write transaction the
 * caller has already opened. Instance getters read through the realmGet$ accessors rather than the
 * fields directly.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.ComparableRecord;
import com.calvotro.ibetter.CloudSyncManager;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import com.calvotro.ibetter.DeleteModelTransaction;
import com.calvotro.ibetter.FinishedRecordMatcher;
import com.calvotro.ibetter.ImageCallback;
import io.realm.annotations.Index;
import io.realm.internal.RealmObjectProxy;
import kotlin.Pair;
import io.realm.RealmResults;
import io.realm.RealmObject;
import io.realm.Sort;
import com.calvotro.ibetter.UnfinishedRecordPredicate;
import com.calvotro.ibetter.WeekCountUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.time.DayOfWeek;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 打卡记录实体。
 */
public class RealmRecord extends RealmObject implements CSBaseSyncAttribute, RealmBaseRecord, ComparableRecord {

    // 年
    @Expose
    @SerializedName("3")
    private int year;
    // 月
    @Expose
    @SerializedName("2")
    private int month;
    // 日
    @Expose
    @SerializedName("1")
    private int day;
    // 时区
    @Expose
    @SerializedName("4")
    private int timezone;
    // 是否未完成
    @Expose
    @Index
    @SerializedName("5")
    private boolean unfinished;
    // 创建时间（毫秒）
    @Expose
    @SerializedName("6")
    private long createAt;
    // 心情值
    @Expose
    @SerializedName("7")
    private int moodType;
    // 心情描述
    @Expose
    @SerializedName("8")
    private String moodWord;
    // 评分
    @Expose
    @SerializedName("9")
    private int rating;
    // 记录时间
    private long recordTime;
    // 计划唯一id
    private String scheduleId;
    // 唯一id
    @PrimaryKey
    private String uniqueID;

    /**
     * Realm builds managed instances as a proxy subclass, so the object context is injected here
     * only in that case. A plain new RealmRecord() stays unmanaged and keeps its values in the
     * Java fields.
     */
    public RealmRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * 检测是否可新建记录（记录补签）。
     * @param realm realm实例
     * @param scheduleId 计划
     * @param year 年份
     * @param month 月份
     * @param day 天
     * @return 是否可新建记录（记录补签）
     */
    public static boolean checkIsValid(Realm realm, String scheduleId,
                                       int year, int month, int day) {
        // A null schedule would make generateRecordId return null, so the method gives up early
        // and reports no check-in as possible.
        if (null == scheduleId) {
            return false;
        }

        // 是否支持补签：7天内
        boolean isValid = false;
        // The check-in counts as valid only when a finished record with this schedule/date key
        // exists, and its creation time lies at most 7 days from the checked date by
        // CalendarHelper.daysBetween.
        String recordId = generateRecordId(scheduleId, year, month, day);
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", recordId);
        query.equalTo("unfinished", false);
        RealmRecord record = query.findFirst();
        if (null != record) {
            // The today calendar is reused to hold the record's createAt instant, and is then
            // compared against checked, a calendar built from the given year, month and day.
            Calendar today = Calendar.getInstance();
            Calendar checked = new GregorianCalendar(year, month, day);
            today.setTimeInMillis(record.getCreateAt());
            long dayInterval = CalendarHelper.daysBetween(today, checked);
            if (dayInterval <= 7) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * The deletion runs on Realm's background thread via DeleteModelTransaction; the outcome is
     * reported only through the onSuccess and onError callbacks.
     */
    public static void deleteModelByIdAsync(Context context, Realm realm, String recordId,
                                            boolean isNeedSync, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        realm.executeTransactionAsync(new DeleteModelTransaction(context, recordId, isNeedSync), onSuccess, onError);
    }

    public static void deleteModelByIdSyncInTrans(Context context, Realm realm, String recordId,
                                                  boolean isNeedSync) {
        // The query filters on the primary key, so results holds zero or one record, and nothing
        // happens when the id is unknown.
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", recordId);
        RealmResults<RealmRecord> results = query.findAll();
        if (results.size() > 0) {
            if (isNeedSync) {
                // The cloud-sync delete is enqueued before the rows are removed, because
                // deleteAllFromRealm invalidates the objects that the sync step receives.
                CloudSyncManager.enqueueDelete(context, realm, results);
            }
            results.deleteAllFromRealm();
        }
    }

    public static void deleteModelByScheduleIdAndDateASync(Context context, Realm realm,
                                                           String scheduleId,
                                                           int year, int month, int day) {
        // The calendar is built in the device's default time zone; only its year, month and day
        // are read later, when the record id is generated.
        Calendar c = new GregorianCalendar(year, month, day);
        deleteModelByScheduleIdAndDateASync(context, realm, scheduleId, c);
    }

    public static void deleteModelByScheduleIdAndDateSyncInTrans(Context context, Realm realm,
                                                                 String scheduleId,
                                                                 Calendar calendar) {
        // Deletes by primary key and always asks for cloud sync, unlike
        // deleteModelByIdSyncInTrans, which leaves that choice to its caller.
        String recordId = generateRecordId(scheduleId, calendar);
        deleteModelByIdSyncInTrans(context, realm, recordId, true);
    }

    public static void deleteModelSync(Context context, Realm realm, RealmRecord model) {
        // Runs ImageCallback with this model as a blocking transaction on the given realm; the
        // call returns only after that transaction has committed or failed.
        realm.executeTransaction(new ImageCallback(model, 3, context));
    }

    /**
     * Expects to be called inside an open write transaction, because it leads to
     * deleteAllFromRealm through deleteModelSyncInTrans.
     */
    public static void runDeleteModelSync(RealmRecord model, Context context, Realm realm) {
        // 删除记录
        deleteModelSyncInTrans(model, context, realm);
    }

    /**
     * Counts by primary key, so the result is 0 or 1, finished or unfinished alike. It is 0 for a
     * null schedule id.
     */
    public static int getAllModelNumByScheduleIdAndDate(Realm realm, String scheduleId,
                                                        int year, int month, int day) {
        if (null == scheduleId) {
            return 0;
        }

        String recordId = generateRecordId(scheduleId, year, month, day);
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", recordId);
        return (int) query.findAll().size();
    }

    /**
     * Counts every record of the schedule in the given month, finished or not. The month is
     * 0-based, matching the stored field.
     */
    public static int getAllModelNumByScheduleIdInMonth(Realm realm,
                                                        String scheduleId, int year, int month) {
        int recordNum = 0;
        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.equalTo("scheduleId", scheduleId)
                .equalTo("year", year)
                .equalTo("month", month);
        recordNum = (int)recordRealmQuery.count();
        return recordNum;
    }

    public static int getAllModelNumByScheduleIdInYear(Realm realm,
                                                       String scheduleId, int year) {
        int recordNum = 0;
        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.equalTo("scheduleId", scheduleId)
                .equalTo("year", year);
        recordNum = (int)recordRealmQuery.count();
        return recordNum;
    }

    /**
     * Week bounds come from CalendarHelper for the given year and week number. A record is counted
     * only if its year field also equals year.
     */
    public static int getAllModelNumInWeek(Context context, Realm realm,
                                           String scheduleId, int year, int week) {
        Calendar cal1 = CalendarHelper.getWeekStartCalendar(year, context, week);
        Calendar cal2 = CalendarHelper.getWeekEndCalendar(year, context, week);

        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.equalTo("year", year)
                .between("recordTime", cal1.getTimeInMillis(), cal2.getTimeInMillis());
        // A null scheduleId leaves the schedule filter off, so records from all schedules are
        // counted.
        if (null != scheduleId) {
            recordRealmQuery.equalTo("scheduleId", scheduleId);
        }
        return (int) recordRealmQuery.count();
    }

    /**
     * Builds a map from week number to the count of this year's records (finished or not). Keys
     * run from 1 up to the current week for the current year, or up to the year's total week count
     * for any other year.
     */
    public static Map<Integer, Integer> getAllModelWeeklyCountMapByYear(Context context,
                                                                        Realm realm, int year) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("year", year);
        RealmResults<RealmRecord> results = query.findAll();
        Map<Integer, Integer> weeklyCountMap = new HashMap<>();
        // 当前日期
        Calendar todayCalendar = Calendar.getInstance();
        // 一年几周
        int firstDay = AppPreferences.getFirstDayOfWeek(context);
        // Converts the stored first-day preference from Calendar constants (Sunday = 1 … Saturday
        // = 7) into java.time.DayOfWeek, which WeekCountUtils needs. Any value outside 1–7 falls
        // back to Sunday.
        DayOfWeek startDay;
        switch (firstDay) {
            case Calendar.MONDAY:
                startDay = DayOfWeek.MONDAY;
                break;
            case Calendar.TUESDAY:
                startDay = DayOfWeek.TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                startDay = DayOfWeek.WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                startDay = DayOfWeek.THURSDAY;
                break;
            case Calendar.FRIDAY:
                startDay = DayOfWeek.FRIDAY;
                break;
            case Calendar.SATURDAY:
                startDay = DayOfWeek.SATURDAY;
                break;
            case Calendar.SUNDAY:
            default:
                startDay = DayOfWeek.SUNDAY;
                break;
        }
        int weekCount = WeekCountUtils.getWeekCount(year, startDay);
        // For a past or future year every week is reported. For the current year, weeks after
        // today's week are left out of the map.
        int currentWeek = weekCount;
        if (todayCalendar.get(Calendar.YEAR) == year) {
            currentWeek = CalendarHelper.getWeekOfYear(context, todayCalendar);
        }

        // Every reported week is pre-filled with 0, so weeks without records still appear and the
        // increment below can read an existing value.
        for (int i = 1; i <= currentWeek; i++) {
            weeklyCountMap.put(i, 0);
        }

        for (RealmRecord record : results) {
            // Week is taken from recordTime interpreted in GMT, matching how recordTime is stored
            // as GMT midnight.
            Calendar recordCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            recordCalendar.setTimeInMillis(record.getRecordTime());
            int week = CalendarHelper.getWeekOfYear(context, recordCalendar);
            // Records whose week number lies beyond currentWeek are skipped, so they never add
            // keys outside the pre-filled range.
            if (week < currentWeek + 1) {
                weeklyCountMap.put(week, weeklyCountMap.get(week) + 1);
            }
        }

        return weeklyCountMap;
    }

    /**
     * Sorts all records newest first, by recordTime and then by createAt for records on the same
     * date.
     */
    public static List<RealmRecord> getAllModels(Realm realm) {
        RealmResults<RealmRecord> recordResults = realm.where(RealmRecord.class)
                .findAll();
        List<RealmRecord> result = recordResults
                .sort(new String[]{"recordTime", "createAt"},
                        new Sort[]{Sort.DESCENDING,
                                Sort.DESCENDING});
        // An empty store yields null rather than an empty list, so callers must check for null.
        if (result.size() > 0) {
            return result;
        }
        return null;
    }

    public static RealmResults<RealmRecord> getAllModelsByScheduleId(Realm realm, String scheduleId) {
        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.equalTo("scheduleId", scheduleId);
        // Results are sorted by recordTime ascending, oldest date first. When there are no matches
        // the method returns null, not an empty result.
        RealmResults<RealmRecord> results = recordRealmQuery.findAll().sort("recordTime");

        if (results.size() > 0) {
            return results;
        }
        return null;
    }

    public static RealmResults<RealmRecord> getAllModelsByScheduleIdByYear(Realm realm,
                                                                 String scheduleId,
                                                                 int year) {
        // A year of 0 means all years: it falls back to the unfiltered per-schedule query, which
        // is sorted the same way.
        if (year == 0) {
            return getAllModelsByScheduleId(realm, scheduleId);
        }

        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.equalTo("scheduleId", scheduleId).equalTo("year", year);
        RealmResults<RealmRecord> results = recordRealmQuery.findAll()
                .sort("recordTime");

        if (results.size() > 0) {
            return results;
        }
        return null;
    }

    public static long getAllModelsCount(Realm realm) {
        return realm.where(RealmRecord.class).count();
    }

    public static long getAllModelsCountByScheduleId(Realm realm, String scheduleId) {
        return realm.where(RealmRecord.class)
                .equalTo("scheduleId", scheduleId)
                .count();
    }

    /**
     * 按月查询存在记录的计划。
     * @param realm realm实例
     * @param year 年
     * @param month 月
     * @return 计划列表
     */
    public static List<String> getAllRecordScheduleByMonth(Realm realm, int year, int month) {
        List<String> scheduleIdList = new ArrayList<>();
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        // distinct keeps one record per scheduleId among the month's records, finished or not, so
        // each schedule id appears once in the list.
        recordQuery
                .equalTo("year", year)
                .equalTo("month", month)
                .distinct("scheduleId");
        recordQuery.sort("scheduleId", Sort.ASCENDING);
        RealmResults<RealmRecord> iResults = recordQuery.findAll();
        for (RealmRecord record : iResults) {
            scheduleIdList.add(record.realmGet$scheduleId());
        }

        return scheduleIdList;
    }

    /**
     * 按年份查询存在记录的计划。
     * @param realm realm实例
     * @param year 年
     * @return 计划列表
     */
    public static List<String> getAllRecordScheduleByYear(Realm realm, int year) {
        List<String> scheduleIdList = new ArrayList<>();
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        // Unlike the monthly variant, only finished records count here. Each schedule id is listed
        // once, in ascending order.
        recordQuery
                .equalTo("unfinished", false)
                .distinct("scheduleId");
        recordQuery.sort("scheduleId", Sort.ASCENDING);
        // A year of 0 skips the year filter, so schedules with finished records in any year are
        // returned.
        if (year != 0) {
            recordQuery.equalTo("year", year);
        }
        RealmResults<RealmRecord> iResults = recordQuery.findAll();
        for (RealmRecord record : iResults) {
            scheduleIdList.add(record.realmGet$scheduleId());
        }

        return scheduleIdList;
    }

    /**
     * Returns the live RealmResults as a List. A null scheduleId matches every schedule on that
     * date.
     */
    public static List<RealmRecord> getAllRecordsByDay(Realm realm,
                                                       String scheduleId, int year, int month, int day) {
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        recordQuery
                .equalTo("year", year)
                .equalTo("month", month)
                .equalTo("day", day);
        if (null != scheduleId) {
            recordQuery.equalTo("scheduleId", scheduleId);
        }
        return recordQuery.findAll();
    }

    /**
     * Same as getAllRecordsByDay without the day filter: every record of the 0-based month,
     * optionally limited to one schedule.
     */
    public static List<RealmRecord> getAllRecordsByMonth(Realm realm,
                                                         String scheduleId, int year, int month) {
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        recordQuery
                .equalTo("year", year)
                .equalTo("month", month);
        if (null != scheduleId) {
            recordQuery.equalTo("scheduleId", scheduleId);
        }
        return recordQuery.findAll();
    }

    public static List<RealmRecord> getAllRecordsByWeek(Context context, Realm realm, int year, int week) {
        Calendar cal1 = CalendarHelper.getWeekStartCalendar(year, context, week);
        Calendar cal2 = CalendarHelper.getWeekEndCalendar(year, context, week);
        // Both bound calendars go through CalendarHelper.formatDate before their millisecond
        // values are used as the recordTime range.
        CalendarHelper.formatDate(cal1, 9);
        CalendarHelper.formatDate(cal2, 9);

        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        // Filters only on recordTime between the week bounds, inclusive. There is no year or
        // schedule filter and no finished-state filter.
        recordRealmQuery.between("recordTime", cal1.getTimeInMillis(), cal2.getTimeInMillis());
        return recordRealmQuery.findAll();
    }

    /**
     * 按年份获取所有存在打卡记录的计划id。
     * @param realm realm实例
     * @param year 年份
     * @return 所有存在打卡记录的计划id
     */
    public static Set<String> getAllScheduleIdsByYear(Realm realm, int year) {
        Set<String> scheduleIds = new HashSet<>();
        // Year 0 returns every schedule's id, whether or not it has records.
        if (year == 0) {
            List<RealmSchedule> schedules = RealmSchedule.getAllModels(realm);
            for (RealmSchedule s : schedules) {
                scheduleIds.add(s.getUniqueID());
            }
        } else {
            // For a given year, the result combines schedules with at least one finished record
            // that year and schedules that started before that year. The HashSet drops ids found
            // by both queries.
            RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
            query.equalTo("unfinished", false)
                    .equalTo("year", year)
                    .distinct("scheduleId");
            RealmResults<RealmRecord> results = query.findAll();
            for (RealmRecord r : results) {
                scheduleIds.add(r.realmGet$scheduleId());
            }
            // 加入该年份之前开始的计划
            List<RealmSchedule> schedules = RealmSchedule.getAllModelsStartBeforeYear(realm, year);
            for (RealmSchedule s : schedules) {
                scheduleIds.add(s.getUniqueID());
            }
        }

        return scheduleIds;
    }

    /**
     * 生成打卡日历网格样式。
     * @param realm realm实例
     * @param calendar 记录年月
     * @return 计划指定天数的打卡日历网格样式列表
     */
    public static List<CalendarGridStatus> getCalendarGridStatusByMonth(Realm realm,
                                                                        Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The array has one slot per day of the month, so a 30-day month gives 30 entries. A
        // record for day 30 lands at index 29.
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        recordQuery
                .equalTo("year", year)
                .equalTo("month", month);
        RealmResults<RealmRecord> allCheckedInDays = recordQuery.findAll();
        CalendarGridStatus[] status = new CalendarGridStatus[monthDays];
        // The grid covers records from all schedules. A day is marked CHECKED when any finished
        // record exists for it. Days with only unfinished records stay NORMAL, and a later
        // unfinished record never clears a CHECKED slot.
        Arrays.fill(status, CalendarGridStatus.NORMAL);
        // 设置日历网格背景样式
        for (RealmRecord record : allCheckedInDays) {
            int day = record.realmGet$day() - 1;
            if (record.isFinished()) {
                status[day] = CalendarGridStatus.CHECKED;
            }
        }

        return Arrays.asList(status);
    }

    /**
     * Counts consecutive days with a finished record for the schedule, walking backwards one day
     * at a time. Each step costs one query through isRecordExist.
     */
    public static int getContinuousDaysByScheduleId(Realm realm, String scheduleId) {
        Calendar today = Calendar.getInstance();
        // 今日未完成不影响昨日天数
        boolean valid = isRecordExist(realm, scheduleId, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Without a finished record today, counting starts from yesterday. Example: days d-1, d-2
        // and d-3 finished and today not yet done gives 3; if yesterday is also missing, the
        // streak is 0.
        if (!valid) {
            today.add(Calendar.DAY_OF_YEAR, -1);
            valid = isRecordExist(realm, scheduleId, today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            if (!valid) {
                return 0;
            }
        }

        int continuousDays = 1;
        // The loop stops at the first earlier day that has no finished record, so its length is
        // bounded by the length of the streak.
        while (true) {
            // 前一日
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (isRecordExist(realm, scheduleId, today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))) {
                continuousDays++;
            } else {
                break;
            }
        }

        return continuousDays;
    }

    /**
     * Counts finished records on one date. A null scheduleId counts across all schedules.
     */
    public static long getFinishedModelNumByDate(Realm realm, String scheduleId,
                                                 int year, int month, int day) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("year", year)
                .equalTo("month", month)
                .equalTo("day", day)
                .equalTo("unfinished", false);
        if (null != scheduleId) {
            query.equalTo("scheduleId", scheduleId);
        }
        return query.count();
    }

    /**
     * Counts all finished records of the schedule across every date.
     */
    public static int getFinishedModelNumByScheduleId(Realm realm, String scheduleId) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", scheduleId)
                .equalTo("unfinished", false);
        return (int) query.findAll().size();
    }

    /**
     * Looks up by primary key, so the result is 0 or 1. It is 1 only when that date's record is
     * finished.
     */
    public static int getFinishedModelNumByScheduleIdAndDate(Realm realm, String scheduleId,
                                                             int year, int month, int day) {
        if (null == scheduleId) {
            return 0;
        }

        String recordId = generateRecordId(scheduleId, year, month, day);
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", recordId)
                .equalTo("unfinished", false);
        return (int) query.findAll().size();
    }

    public static int getFinishedModelsNum(Realm realm) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("unfinished", false);
        return (int) query.findAll().size();
    }

    /**
     * isNotNull still matches an empty mood word. Among the matches, the newest recordTime wins,
     * and the method returns null when no record has a mood word.
     */
    public static RealmRecord getLatastModelWithMood(Realm realm) {
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        // 条件：moodWord 不为空
        recordQuery.isNotNull("moodWord");
        recordQuery.sort("recordTime", Sort.DESCENDING);
        RealmResults<RealmRecord> results = recordQuery.findAll();
        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }

    /**
     * Returns the managed object for this primary key, or null from findFirst when the key is
     * absent.
     */
    public static RealmRecord getModelById(Realm realm, String recordId) {
        RealmQuery<RealmRecord> listQuery = realm.where(RealmRecord.class);
        listQuery.equalTo("uniqueID", recordId);
        return listQuery.findFirst();
    }

    /**
     * Looks up by the key built from the calendar's year, month and date. Unlike the int overload
     * further below, it returns the managed object, not a detached copy.
     */
    public static RealmRecord getModelByScheduleIdAndDate(Realm realm, String scheduleId, Calendar cal) {
        String recordId = generateRecordId(scheduleId, cal);
        RealmQuery<RealmRecord> listQuery = realm.where(RealmRecord.class);
        listQuery.equalTo("uniqueID", recordId);
        return listQuery.findFirst();
    }

    /**
     * Returns a status code for one schedule and date: 2 when the date is today and any record
     * exists, 1 for a finished past or future date, -1 when only unfinished records exist, and 0
     * when there is none.
     */
    public static int getModelStatusByDateAndScheduleId(Realm realm, int y, int m, int d, String patternId) {
        boolean hasFinishedData = false;
        boolean hasUnfinishedData = false;
        boolean isToday = false;

        RealmQuery<RealmRecord> listQuery = realm.where(RealmRecord.class);
        listQuery.equalTo("scheduleId", patternId);
        listQuery.equalTo("year", y);
        listQuery.equalTo("month", m);
        listQuery.equalTo("day", d);
        RealmResults<RealmRecord> results = listQuery.findAll();
        hasFinishedData = results.stream()
                .anyMatch(new FinishedRecordMatcher());
        hasUnfinishedData = results.stream()
                .anyMatch(new UnfinishedRecordPredicate());
        Calendar today = Calendar.getInstance();
        // Today is judged by the device's default time zone, on 0-based month fields that match
        // the query.
        if (today.get(Calendar.YEAR) == y
                && today.get(Calendar.MONTH) == m
                && today.get(Calendar.DAY_OF_MONTH) == d) {
            isToday = true;
        }

        // Finished beats unfinished: if both kinds exist for the date, the finished code is
        // returned.
        if (hasFinishedData) {
            return isToday ? 2 : 1; // 完成打卡
        } else if (hasUnfinishedData){
            return isToday ? 2 : -1; // 未完成
        }

        return 0; // 未记录
    }

    /**
     * 获取指定计划指定月份的打卡日历网格样式，用于绘制日历网格。
     * @param realm realm实例
     * @param calendar 月份日历实例
     * @param patternId 计划id
     * @return 计划指定天数的打卡日历网格样式列表
     */
    public static List<Integer> getModelStatusByMonthAndScheduleId(Realm realm,
                                                                   Calendar calendar,
                                                                   String patternId) {
        // Only the calendar's year, month and number of days are used. The day it points to does
        // not matter.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 查询指定的计划，指定年月的打卡记录
        RealmQuery<RealmRecord> recordQuery = realm.where(RealmRecord.class);
        recordQuery
                .equalTo("scheduleId", patternId)
                .equalTo("year", year)
                .equalTo("month", month);
        // 所有指定月份的打卡记录
        RealmResults<RealmRecord> records = recordQuery.findAll();
        Integer[] status = new Integer[monthDays];
        // 初始化网格背景为未打卡
        Arrays.fill(status, 0);
        // 设置日历网格背景样式
        for (RealmRecord record : records) {
            // 记录打卡
            int day = record.realmGet$day() - 1;
            // Each slot holds 1 for finished, -1 for unfinished and 0 for no record, at index day
            // - 1. For example, day 1 goes to index 0.
            if (record.isFinished()) {
                status[day] = 1; // 完成打卡
            } else if (record.isUnfinished()) {
                status[day] = -1; // 未完成
            } else {
                status[day] = 0; // 未打卡
            }
        }

        return Arrays.asList(status);
    }

    public static int getModelsNumThisMonthByScheduleId(Realm realm, String scheduleId, Calendar cal) {
        // Only the year, month and date of the given calendar are copied. Its time of day and time
        // zone are dropped before the range is built.
        Calendar gmtCal = new GregorianCalendar(
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

        // 以 GMT 计算，与 recordTime 的存储方式保持一致
        gmtCal.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar cal0 = (Calendar) gmtCal.clone();
        Calendar call = (Calendar) gmtCal.clone();
        cal0.set(Calendar.DATE, 1);
        // cal0 becomes the first day of the month and call the last. Example: for a 31-day month,
        // call is set to date 31.
        call.set(Calendar.DATE, call.getActualMaximum(Calendar.DATE));

        /* realm检索获取当前月份所有打卡记录 */
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // The bounds are widened by one millisecond on each side, so records stamped exactly at
        // either end's instant are included.
        query.equalTo("scheduleId", scheduleId)
                .between("recordTime", cal0.getTimeInMillis() - 1, call.getTimeInMillis() + 1);
        RealmResults<RealmRecord> results = query.findAll();

        return results.size();
    }

    /**
     * Counts the schedule's records in the week that contains the given date, where the week
     * starts on the user's preferred first day.
     */
    public static int getModelsNumThisWeekByScheduleId(Context context,
                                                       Realm realm, String scheduleId, Calendar cal) {
        Calendar gmtCal = new GregorianCalendar(
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

        // 以 GMT 计算，与 recordTime 的存储方式保持一致
        gmtCal.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar cal0 = (Calendar) gmtCal.clone();
        Calendar call = (Calendar) gmtCal.clone();
        int firstDayOfWeek = AppPreferences.getFirstDayOfWeek(context);
        // Renumbers Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7. For example,
        // Monday (2) becomes (2 + 6) % 7 = 1, and Sunday (1) becomes 0, which is then mapped to 7.
        firstDayOfWeek = (firstDayOfWeek + 6) % 7; firstDayOfWeek = firstDayOfWeek == 0 ? 7 : firstDayOfWeek;
        int dayOfWeek = call.get(Calendar.DAY_OF_WEEK);
        dayOfWeek = (dayOfWeek + 6) % 7; dayOfWeek = dayOfWeek == 0 ? 7 : dayOfWeek;
        // This is the number of days back to the week start. Example: Wednesday (3) with a Monday
        // start (1) gives 3 - 1 = 2; Wednesday with a Sunday start (7) gives 7 - 7 + 3 = 3.
        int dayToBeSubtracted = dayOfWeek < firstDayOfWeek ? 7 - firstDayOfWeek + dayOfWeek
                : dayOfWeek - firstDayOfWeek;
        cal0.add(Calendar.DATE, - dayToBeSubtracted);
        // After this line call holds the week's first day and cal0 holds the day six days later,
        // so the roles of the two names are swapped from the monthly method.
        call =(Calendar) cal0.clone(); cal0.add(Calendar.DATE, 6);

        /* realm检索获取当前周所有打卡记录 */
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // Realm's between is inclusive at both ends, so records on the first and the last day of
        // the week are counted.
        query.equalTo("scheduleId", scheduleId)
                .between("recordTime", call.getTimeInMillis(), cal0.getTimeInMillis());
        RealmResults<RealmRecord> results = query.findAll();

        return results.size();
    }

    public static int getMonthTotalDays(Realm realm, String scheduleId, int year, int month) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // distinct("day") counts each date once, so this is the number of days in the month with
        // any record, finished or not. A null scheduleId covers all schedules.
        query.equalTo("year", year)
                .equalTo("month", month)
                .distinct("day");
        if (null != scheduleId) {
            query.equalTo("scheduleId", scheduleId);
        }
        return (int)query.count();
    }

    /**
     * Counts every record in the month, with no de-duplication by day, so several schedules on one
     * date each add 1.
     */
    public static int getMonthTotalTimes(Realm realm, String scheduleId, int year, int month) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("year", year)
                .equalTo("month", month);
        if (null != scheduleId) {
            query.equalTo("scheduleId", scheduleId);
        }
        return (int)query.count();
    }

    public static List<Pair<Integer, Integer>> getMonthsExistsRecords(Realm realm) {
        List<Pair<Integer, Integer>> recordTimes = new ArrayList<>();
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // Yields one (year, month) pair per month with records, ordered by year descending and
        // then by month ascending. The month in each pair stays 0-based.
        query.sort("year",
                Sort.DESCENDING,
                "month", Sort.ASCENDING)
        .distinct("month", "year")
        ;

        RealmResults<RealmRecord> all = query.findAll();
        for (RealmRecord r : all) {
            recordTimes.add(new Pair<>(r.getYear(), r.getMonth()));
        }

        return recordTimes;
    }

    public static String getMostRecordScheduleIdByYear(Realm realm, int year) {
        // Candidates are only schedules with finished records in that year, or in any year when
        // year is 0. The count below, however, includes unfinished records too.
        List<String> schedules = getAllRecordScheduleByYear(realm, year);
        String mostRecordScheduleId = null;
        int maxRecordNum = 0;
        for (String id : schedules) {
            RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
            recordRealmQuery.equalTo("scheduleId", id);
            if (year != 0) {
                recordRealmQuery.equalTo("year", year);
            }
            int recordNum = (int) recordRealmQuery.count();
            // Because the comparison is >=, a tie goes to the later id in the ascending candidate
            // list. The result stays null only when there are no candidates.
            if (recordNum >= maxRecordNum) {
                maxRecordNum = recordNum;
                mostRecordScheduleId = id;
            }
        }

        return mostRecordScheduleId;
    }

    /**
     * Returns the managed record for the schedule/date key, or null for a null schedule or a
     * missing record.
     */
    public static RealmRecord getRawModelByScheduleIdAndDate(Realm realm, String scheduleId,
                                                             int year, int month, int day) {
        if (null == scheduleId) {
            return null;
        }

        String recordId = generateRecordId(scheduleId, year, month, day);
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("uniqueID", recordId);
        RealmResults<RealmRecord> results = query.findAll();
        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }

    /**
     * 按计划id查询本月打卡天数。
     * @param realm realm实例
     * @param scheduleId 计划id
     */
    public static int getThisMonthDaysByScheduleId(Realm realm, String scheduleId) {
        // Counts the schedule's finished records in the current month by the device clock. That is
        // its number of finished days, since ids allow one record per schedule and date.
        Calendar today = Calendar.getInstance();
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", scheduleId)
                .equalTo("unfinished", false)
                .equalTo("year", today.get(Calendar.YEAR))
                .equalTo("month", today.get(Calendar.MONTH));

        return (int) query.count();
    }

    /**
     * Counts the schedule's finished records, in one year or in all years when year is 0.
     */
    public static int getTotalDaysByScheduleId(Realm realm, String scheduleId, int year) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", scheduleId)
                .equalTo("unfinished", false);
        if (year != 0) {
            query.equalTo("year", year);
        }
        return query.findAll().size();
    }

    public static int getTotalRecordedDaysByYear(Realm realm, int year) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // distinct on day, month and year counts each calendar date once, so several schedules
        // finished on the same date add 1 together.
        query.equalTo("unfinished", false)
                .distinct("day", "month", "year");
        if (year != 0) {
            query.equalTo("year", year);
        }
        return (int)query.count();
    }

    public static List<Pair<Integer, Integer>> getWeeksExistsRecords(Context context, Realm realm) {
        List<Pair<Integer, Integer>> recordTimes = new ArrayList<>();
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        // distinct leaves one record per date with any record. The newest dates come first, and
        // this order is kept through the final de-duplication.
        query.sort(new String[]{"year", "month", "day"},
                        new Sort[]{Sort.DESCENDING,
                                Sort.DESCENDING,
                                Sort.DESCENDING})
                .distinct("day", "month", "year")
        ;

        RealmResults<RealmRecord> all = query.findAll();
        for (RealmRecord r : all) {
            // Reads recordTime in GMT, so the week is computed from the stored date itself and not
            // shifted by the device's time zone.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            today.setTimeInMillis(r.getRecordTime());
            int week = CalendarHelper.getWeekOfYear(context, today);
            recordTimes.add(new Pair<>(r.getYear(), week));
        }
        // Several dates fall in the same week, so equal (year, week) pairs are removed here; the
        // first occurrence is kept.
        return recordTimes.stream()
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Lists the years with finished records, newest first. A null scheduleId covers all schedules.
     */
    public static List<Integer> getYearsExistsRecords(Realm realm, String scheduleId) {
        List<Integer> years = new ArrayList<>();
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("unfinished", false)
        .sort("year", Sort.DESCENDING)
        .distinct("year");
        if (null != scheduleId) {
            query.equalTo("scheduleId", scheduleId);
        }

        RealmResults<RealmRecord> all = query.findAll();
        for (RealmRecord r : all) {
            years.add(r.getYear());
        }

        return years;
    }

    /**
     * Matches on the date fields, not on the primary key. Only finished records count as existing.
     */
    private static boolean isRecordExist(Realm realm, String scheduleId, int y, int m, int d) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("scheduleId", scheduleId)
                .equalTo("unfinished", false)
                .equalTo("year", y)
                .equalTo("month", m)
                .equalTo("day", d);
        RealmRecord record = query.findFirst();
        return record != null;
    }

    /**
     * True if the 0-based month holds any record, finished or not.
     */
    public static boolean isRecordsExistsByMonth(Realm realm, int year, int month) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("year", year)
                .equalTo("month", month);
        return query.findFirst() != null;
    }

    /**
     * True if any record of any schedule has a recordTime within the inclusive week bounds from
     * CalendarHelper.
     */
    public static boolean isRecordsExistsByWeek(Context context, Realm realm, int year, int week) {
        Calendar startMonday = CalendarHelper.getWeekStartCalendar(year, context, week);
        Calendar endSunday = CalendarHelper.getWeekEndCalendar(year, context, week);
        RealmQuery<RealmRecord> recordRealmQuery = realm.where(RealmRecord.class);
        recordRealmQuery.between("recordTime", startMonday.getTimeInMillis(), endSunday.getTimeInMillis());
        return recordRealmQuery.findFirst() != null;
    }

    /**
     * True if the year holds any record, finished or not.
     */
    public static boolean isRecordsExistsByYear(Realm realm, int year) {
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);
        query.equalTo("year", year);
        return query.findFirst() != null;
    }

    /**
     * Rebuilds the primary key from the model's own schedule and date, then deletes by that key
     * with cloud sync requested. It needs an open write transaction.
     */
    private static void deleteModelSyncInTrans(RealmRecord model, Context context, Realm realm) {
        Calendar cal = new GregorianCalendar(model.getYear(), model.getMonth(), model.getDay());
        String scheduleId = model.getScheduleId();
        deleteModelByScheduleIdAndDateSyncInTrans(context, realm, scheduleId, cal);
    }

    /**
     * Returns a fixed type code; the same value is returned for every record.
     */
    @Override
    public int getAttributeType() {
        return 3002;
    }

    @Override
    public long getCreateAt() {
        return realmGet$createAt();
    }

    @Override
    public int getDay() {
        return realmGet$day();
    }

    /**
     * recordTime is GMT midnight, so reading it in GMT gives the stored date's weekday as a
     * Calendar constant (Sunday = 1 … Saturday = 7).
     */
    public int getDayOfWeek() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        today.setTimeInMillis(realmGet$recordTime());
        return today.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The creation time doubles as the last-modify time. compareTo uses it to break ties between
     * records on the same date.
     */
    @Override
    public long getLastModify() {
        return realmGet$createAt();
    }

    @Override
    public int getMonth() {
        return realmGet$month();
    }

    @Override
    public int getMoodType() {
        // Mood values outside 0–8 are reported as 0.
        if (realmGet$moodType() >= 0 && realmGet$moodType() <= 8) {
            return realmGet$moodType();
        }

        return 0;
    }

    @Override
    public String getMoodWord() {
        return realmGet$moodWord();
    }

    @Override
    public int getRating() {
        return realmGet$rating();
    }

    @Override
    public long getRecordTime() {
        return realmGet$recordTime();
    }

    @Override
    public String getScheduleId() {
        return realmGet$scheduleId();
    }

    /**
     * Maps the unfinished flag to 2 and the finished state to 3.
     */
    @Override
    public int getState() {
        if (realmGet$unfinished()) {
            return 2;
        }
        return 3;
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    @Override
    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    @Override
    public int getYear() {
        return realmGet$year();
    }

    /**
     * Finished is the negation of the unfinished flag, so every record is exactly one of the two.
     */
    public boolean isFinished() {
        return !realmGet$unfinished();
    }

    public boolean isUnfinished() {
        return realmGet$unfinished();
    }

    /**
     * On an unmanaged object these accessors read and write the Java fields. On the managed proxy
     * subclass Realm overrides them to reach the stored row, which is why the other methods go
     * through them.
     */
    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$moodType() {
        return moodType;
    }

    @Override
    public String realmGet$moodWord() {
        return moodWord;
    }

    @Override
    public int realmGet$rating() {
        return rating;
    }

    @Override
    public long realmGet$recordTime() {
        return recordTime;
    }

    @Override
    public String realmGet$scheduleId() {
        return scheduleId;
    }

    @Override
    public int realmGet$timezone() {
        return timezone;
    }

    @Override
    public boolean realmGet$unfinished() {
        return unfinished;
    }

    @Override
    public String realmGet$uniqueID() {
        return uniqueID;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    /**
     * Setters follow the same rule: on a managed object they must be called inside a write
     * transaction.
     */
    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$moodType(int moodType) {
        this.moodType = moodType;
    }

    @Override
    public void realmSet$moodWord(String moodWord) {
        this.moodWord = moodWord;
    }

    @Override
    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$recordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public void realmSet$scheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    @Override
    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public void realmSet$unfinished(boolean unfinished) {
        this.unfinished = unfinished;
    }

    @Override
    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }

    /**
     * Stores midnight GMT of the record's year, month and day as recordTime. The GMT-based range
     * and week queries rely on this value.
     */
    public void resetRecordTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // clear() zeroes the hour, minute, second and millisecond fields, so only the date remains
        // in the computed instant.
        calendar.clear();
        calendar.set(realmGet$year(), realmGet$month(), realmGet$day());
        realmSet$recordTime(calendar.getTimeInMillis());
    }

    /**
     * Each setter returns this, so several can be chained on a new unmanaged record.
     */
    public RealmRecord setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public RealmRecord setDay(int day) {
        realmSet$day(day);
        return this;
    }

    public RealmRecord setMonth(int month) {
        realmSet$month(month);
        return this;
    }

    @Override
    public void setMoodType(int moodType) {
        realmSet$moodType(moodType);
    }

    @Override
    public void setMoodWord(String moodWord) {
        realmSet$moodWord(moodWord);
    }

    @Override
    public void setRating(int rating) {
        realmSet$rating(rating);
    }

    public RealmRecord setRecordTime(long recordTime) {
        realmSet$recordTime(recordTime);
        return this;
    }

    public RealmRecord setScheduleId(String scheduleId) {
        realmSet$scheduleId(scheduleId);
        return this;
    }

    public RealmRecord setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public RealmRecord setUnfinished(boolean unfinished) {
        realmSet$unfinished(unfinished);
        return this;
    }

    public RealmRecord setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    public RealmRecord setYear(int year) {
        realmSet$year(year);
        return this;
    }

    /**
     * Fills in every field from the schedule and the calendar's date. The mood fields and rating
     * keep their defaults, and unfinished stays false.
     */
    public RealmRecord(String scheduleId, Calendar calendar) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$year(calendar.get(Calendar.YEAR));
        // 月份从0开始
        this.realmSet$month(calendar.get(Calendar.MONTH));
        this.realmSet$day(calendar.get(Calendar.DAY_OF_MONTH));
        // Stores the device's raw offset in seconds, without daylight saving. For example, UTC+8
        // gives 28800000 / 1000 = 28800.
        this.realmSet$timezone(TimeZone.getDefault().getRawOffset() / 1000);
        // This must come after year, month and day are set, because resetRecordTime builds
        // recordTime from those fields.
        this.resetRecordTime();
        this.realmSet$createAt(System.currentTimeMillis());
        // The primary key uses the same calendar's date, so the key and the date fields agree. A
        // second record for the same schedule and date gets the same key.
        this.realmSet$uniqueID(generateRecordId(scheduleId, calendar));
        this.realmSet$scheduleId(scheduleId);
    }

    /**
     * Orders records newest first: a larger recordTime, then a larger last-modify time, sorts
     * earlier. A null argument makes this record sort first.
     */
    @Override
    public int compareTo(RealmBaseRecord record) {
        if (null == record) {
            return -1;
        }

        // Example: this.recordTime = 100 and record's = 200 give diff = 100 > 0, so 1 is returned
        // and this record sorts after the newer one.
        long diff = record.getRecordTime() - this.getRecordTime();
        if (diff == 0) {
            diff = record.getLastModify() - this.getLastModify();
            if (diff == 0) {
                return 0;
            }

            return diff > 0 ? 1 : -1;
        }

        return diff > 0 ? 1 : -1;
    }

    public static void deleteModelByScheduleIdAndDateASync(Context context, Realm realm,
                                                           String scheduleId, Calendar calendar) {
        // The deletion runs in a background transaction with its own Realm instance, and no
        // success or error callback is passed.
        realm.executeTransactionAsync(transactionRealm -> {
            deleteModelByScheduleIdAndDateSyncInTrans(context, transactionRealm, scheduleId, calendar);
        }, null, null);
    }

    /**
     * Calendar.DATE is the day of the month, so this matches the int overload used with
     * DAY_OF_MONTH elsewhere.
     */
    private static String generateRecordId(String patternId, Calendar calendar) {
        return generateRecordId(patternId, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    private static String generateRecordId(String patternId, int year, int month, int day) {
        if (null != patternId) {
            // The 0-based month is written one higher while the day is written unchanged, so a
            // January record carries _1_ in its key. A null patternId yields a null key.
            return "r_" + patternId + "_" + year + "_" + (month + 1) + "_" + day;
        }

        return null;
    }

    public static RealmRecord getModelByScheduleIdAndDate(Realm realm,
                                                          String scheduleId, int year, int month, int day) {
        String recordId = generateRecordId(scheduleId, year, month, day);
        RealmQuery<RealmRecord> listQuery = realm.where(RealmRecord.class);
        listQuery.equalTo("uniqueID", recordId);

        RealmResults<RealmRecord> results = listQuery.findAll();
        if (results.size() > 0) {
            // copyFromRealm detaches the result, so changes to the returned object are not written
            // back. This differs from the Calendar overload, which returns the managed record.
            return realm.copyFromRealm(results).get(0);
        }

        return null;
    }
}
