/*
 * Defines the stored record of an earned achievement (a token plus a numeric value, optionally
 * tied to a schedule) and the static Realm queries that find, count or rank these records. Each
 * query helper starts from realm.where(RealmAchievement.class), narrows it by token, scheduleId,
 * value or a createAt/date window, and then returns live results, a single record or a count cast
 * to int. The full constructor derives the primary key from its arguments through generateId, so
 * the same arguments always produce the same uniqueID. Public getters and chaining setters route
 * through the realmGet$/realmSet$ methods.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.DateFormatter;
import com.calvotro.ibetter.DisplayHelper;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmResults;
import io.realm.RealmObject;
import io.realm.Sort;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class RealmAchievement extends RealmObject implements CSBaseSyncAttribute {
    @SerializedName("1")
    @Expose
    private String token;

    @SerializedName("2")
    @Expose
    private int value;

    /**
     * The full constructor sets this only when the token is "days_in_row"; otherwise it keeps the
     * default 0. It is the field that getLastModel, getModelNumAfterDate and getModelNumByDate
     * compare.
     */
    @SerializedName("3")
    @Expose
    private long date;

    @SerializedName("4")
    @Expose
    private long createAt;

    /**
     * Seconds from UTC, taken from the device's raw offset, which excludes daylight saving. For
     * example, a +08:00 zone gives 28800000 / 1000 = 28800.
     */
    @SerializedName("5")
    @Expose
    private int timezone;

    /**
     * Built by generateId, so two achievements constructed with the same scheduleId, token, value,
     * relativeDays and date share the same key.
     */
    @PrimaryKey
    private String uniqueID;

    private String scheduleId;

    /**
     * No constructor or query here touches this field; only setPrizeId assigns it.
     */
    private String prizeId;

    /**
     * Builds "a_<token>_<value>_<relativeDays>", appends "_<date>" only for a non-zero date, and
     * passes the result, "_" and scheduleId to DateFormatter.concat only when scheduleId is
     * non-null. For example, token "total_days", value 10, relativeDays 0, date 0 and a null
     * scheduleId give "a_total_days_10_0"; with date 500 the result becomes
     * "a_total_days_10_0_500". A null token appears as "null" through string concatenation.
     */
    private static String generateId(String scheduleId, String token, int value, int relativeDays, long date) {
        String uniqueID = "a_" + token + "_" + value + "_" + relativeDays;
        if (date != 0) {
            uniqueID += "_" + date;
        }
        if (scheduleId != null) {
            uniqueID = DateFormatter.concat(uniqueID, "_", scheduleId);
        }

        return uniqueID;
    }

    /**
     * Returns records newest first, with ties broken by the smaller value, reduced to one record
     * per distinct (value, token) pair, so a repeated achievement level appears only once.
     */
    public static List<RealmAchievement> getAllRecentModels(Realm realm) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.sort("createAt", Sort.DESCENDING, "value", Sort.ASCENDING);
        query.distinct("value", "token");
        return query.findAll();
    }

    /**
     * Returns null when nothing matches. Otherwise it re-sorts the matches by date ascending and
     * takes the last one, which is the record with the greatest date.
     */
    public static RealmAchievement getLastModel(Realm realm, String scheduleId, String token) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "scheduleId", scheduleId);

        RealmResults<RealmAchievement> achievements = query.findAll();
        if (achievements.size() > 0) {
            return (RealmAchievement) achievements.sort("date").last();
        }

        return null;
    }

    /**
     * Results are returned oldest createAt first.
     */
    public static List<RealmAchievement> getModelByScheduleId(Realm realm, String scheduleId) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "scheduleId", scheduleId);

        return query.findAll().sort("createAt");
    }

    public static List<RealmAchievement> getModelByScheduleIdToken(Realm realm, String scheduleId, String token) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "scheduleId", scheduleId);

        return query.findAll();
    }

    public static List<RealmAchievement> getModelByScheduleIdTokenValue(Realm realm, String scheduleId, String token, int value) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "scheduleId", scheduleId);
        query.equalTo(
                "value", value);

        return query.findAll();
    }

    public static long getModelLatestCreateTimeByTokenValue(Realm realm, String token, int value) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "value", value);

        // Sorted descending by createAt, so element 0 is the latest creation time; returns 0
        // when nothing matches.
        query.sort("createAt", Sort.DESCENDING);
        RealmResults<RealmAchievement> achievements = query.findAll();
        if (achievements.size() > 0) {
            return achievements.get(0).getCreateAt();
        }
        return 0;
    }

    /**
     * Counts only records whose date is strictly after lastModifyDate. Records whose date is still
     * 0 are never counted unless lastModifyDate is negative.
     */
    public static int getModelNumAfterDate(Realm realm, String scheduleId, String token, long lastModifyDate) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "scheduleId", scheduleId);
        query.greaterThan(
                "date", lastModifyDate);

        return (int) query.count();
    }

    /**
     * The comparison on createAt is strict, so a record created exactly at date is not counted.
     */
    public static int getModelNumByCreateAtDate(Realm realm, String token, long date) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.greaterThan(
                "createAt", date);

        return (int) query.count();
    }

    /**
     * Works like getModelNumByCreateAtDate but compares the date field, which the full constructor
     * leaves at 0 for tokens other than "days_in_row".
     */
    public static int getModelNumByDate(Realm realm, String token, long date) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.greaterThan(
                "date", date);

        return (int) query.count();
    }

    /**
     * month is a zero-based Calendar month. The window runs from day 1 of that month at 00:00:00
     * local time to day 1 of the next month, and Calendar.add rolls month 11 over to month 0 of
     * year + 1. Realm's between includes both ends. A null scheduleId counts records across all
     * schedules.
     */
    public static int getModelNumByMonth(Realm realm, String scheduleId, int year, int month) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1, 0, 0, 0);
        // The start is cloned before add runs, because add changes cal in place.
        Calendar tmpCal = (Calendar) cal.clone();
        cal.add(Calendar.MONTH, 1);
        Calendar nextMonth = (Calendar) cal.clone();
        query.between(
                "createAt", tmpCal.getTimeInMillis(), nextMonth.getTimeInMillis());

        if (scheduleId != null) {
            query.equalTo(
                    "scheduleId", scheduleId);
        }

        return (int) query.count();
    }

    public static int getModelNumByToken(Realm realm, String token) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);

        return (int) query.count();
    }

    public static int getModelNumByTokenValue(Realm realm, String token, int value) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "value", value);

        return (int) query.count();
    }

    public static int getModelNumByTokenValueId(Realm realm, String scheduleId, String token, int value) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "scheduleId", scheduleId);
        query.equalTo(
                "value", value);

        return (int) query.count();
    }

    /**
     * A year of 0 skips the date window and counts every record, limited to the given schedule
     * only when scheduleId is non-null. Otherwise the window runs from month 0, day 1 of year to
     * the same point of year + 1, in local time.
     */
    public static int getModelNumByYear(Realm realm, String scheduleId, int year) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        if (year != 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, 0, 1, 0, 0, 0);
            Calendar tmpCal = (Calendar) cal.clone();
            cal.set(year + 1, 0, 1, 0, 0, 0);
            Calendar nextYear = (Calendar) cal.clone();
            query.between(
                    "createAt", tmpCal.getTimeInMillis(), nextYear.getTimeInMillis());
        }

        if (scheduleId != null) {
            query.equalTo(
                    "scheduleId", scheduleId);
        }

        return (int) query.count();
    }

    /**
     * Results are newest createAt first; getModelsByTokenValue uses the same order.
     */
    public static List<RealmAchievement> getModelsByToken(Realm realm, String token) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.sort("createAt", Sort.DESCENDING);

        return query.findAll();
    }

    public static List<RealmAchievement> getModelsByTokenValue(Realm realm, String token, int value) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", token);
        query.equalTo(
                "value", value);
        query.sort("createAt", Sort.DESCENDING);

        return query.findAll();
    }

    /**
     * CalendarHelper supplies the week bounds from year, week and the context. Records whose
     * createAt falls inside them are returned with no explicit sort.
     */
    public static List<RealmAchievement> getModelsByWeek(Context context, Realm realm, int year, int week) {
        Calendar startCalendar = CalendarHelper.getWeekStartCalendar(year, context, week);
        Calendar endCalendar = CalendarHelper.getWeekEndCalendar(year, context, week);

        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.between(
                "createAt", startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

        return query.findAll();
    }

    /**
     * Walks all records newest first (smaller value first on ties) and returns the first whose
     * token DisplayHelper resolves to a BaseAchievement that supports its value. Records with an
     * unresolved token or an unsupported value are skipped, and the method returns null if none
     * qualifies.
     */
    public static RealmAchievement getRecentModel(Context context, Realm realm) {
        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.sort("createAt", Sort.DESCENDING, "value", Sort.ASCENDING);

        RealmResults<RealmAchievement> results = query.findAll();
        if (results.size() > 0) {
            Iterator<RealmAchievement> iterator = results.iterator();
            while (iterator.hasNext()) {
                RealmAchievement achievement = (RealmAchievement) iterator.next();
                String token = achievement.getToken();
                int value = achievement.getValue();

                BaseAchievement baseAchievement = DisplayHelper.getAchievement(context, token);
                if (baseAchievement == null ? false : baseAchievement.isSupportValue(value)) {
                    return achievement;
                }
            }
        }

        return null;
    }

    /**
     * Returns the highest-value "total_days" record followed by the highest-value "days_in_row"
     * record. A token with no records adds nothing, so the list holds 0, 1 or 2 entries and a
     * position alone does not identify the token.
     */
    public static List<RealmAchievement> getTopModels(Realm realm) {
        List<RealmAchievement> ret = new ArrayList<>();

        RealmQuery<RealmAchievement> query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", "total_days");

        RealmResults<RealmAchievement> achievements = query.findAll().sort("value");
        if (achievements.size() > 0) {
            ret.add((RealmAchievement) achievements.last());
        }

        // Starts a fresh query; reusing the old one would keep its total_days filter.
        query = realm.where(RealmAchievement.class);
        query.equalTo(
                "token", "days_in_row");

        achievements = query.findAll().sort("value");
        if (achievements.size() > 0) {
            ret.add((RealmAchievement) achievements.last());
        }

        return ret;
    }

    /**
     * Object context is injected only when this instance is a RealmObjectProxy subclass; a plain
     * instance skips that step.
     */
    public RealmAchievement() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * createAt is stored as passed and the timezone is read from the device at construction time.
     * relativeDays is used only in the key and is not stored. The key includes date even when the
     * token is not "days_in_row" and the date field stays 0.
     */
    public RealmAchievement(String scheduleId, String token, long createAt, int value, int relativeDays, long date) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setScheduleId(scheduleId);
        setToken(token);
        setCreateAt(createAt);
        setValue(value);

        int offset = TimeZone.getDefault().getRawOffset();
        setTimezone(offset / 1000);
        if (token != null && token.equals("days_in_row")) {
            setDate(date);
        }

        setUniqueID(generateId(scheduleId, token, value, relativeDays, date));
    }

    /**
     * Fixed type code reported through CSBaseSyncAttribute; RealmMark reports 3006.
     */
    @Override
    public int getAttributeType() {
        return 3004;
    }

    /**
     * Getters read through the realmGet$ methods, so a RealmObjectProxy subclass that overrides
     * those methods supplies the values.
     */
    public long getCreateAt() {
        return realmGet$createAt();
    }

    public long getDate() {
        return realmGet$date();
    }

    public String getPrizeId() {
        return realmGet$prizeId();
    }

    public String getScheduleId() {
        return realmGet$scheduleId();
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public int getValue() {
        return realmGet$value();
    }

    public long realmGet$createAt() {
        return this.createAt;
    }

    public long realmGet$date() {
        return this.date;
    }

    public String realmGet$prizeId() {
        return this.prizeId;
    }

    public String realmGet$scheduleId() {
        return this.scheduleId;
    }

    public int realmGet$timezone() {
        return this.timezone;
    }

    public String realmGet$token() {
        return this.token;
    }

    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    public int realmGet$value() {
        return this.value;
    }

    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    public void realmSet$date(long date) {
        this.date = date;
    }

    public void realmSet$prizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void realmSet$scheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }

    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public void realmSet$value(int value) {
        this.value = value;
    }

    /**
     * Setters write through the realmSet$ methods and return this, so calls can be chained.
     */
    public RealmAchievement setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public RealmAchievement setDate(long date) {
        realmSet$date(date);
        return this;
    }

    public RealmAchievement setPrizeId(String prizeId) {
        realmSet$prizeId(prizeId);
        return this;
    }

    public RealmAchievement setScheduleId(String scheduleId) {
        realmSet$scheduleId(scheduleId);
        return this;
    }

    public RealmAchievement setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public RealmAchievement setToken(String token) {
        realmSet$token(token);
        return this;
    }

    public RealmAchievement setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    public RealmAchievement setValue(int value) {
        realmSet$value(value);
        return this;
    }
}
