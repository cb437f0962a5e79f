/*
 * A Realm-stored daily target for one schedule: it keeps a calendar day (year, zero-based month,
 * day), the required mark count and mark settings, and owns a list of RealmMark entries whose
 * amounts are summed to measure progress. Its primary key is built from the schedule id and the
 * day, so the static lookups rebuild that key instead of querying the date fields. recordTime is
 * derived from the day by resetRecordTime and is the main sort key, both in compareTo and in the
 * list queries. Deletion goes through static helpers that remove the target's marks first and then
 * pass the target on to AchievementSaver.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AchievementSaver;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.RealmResults;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class RealmTarget extends RealmObject implements CSBaseSyncAttribute, RealmBaseRecord
{
    @PrimaryKey
    private String uniqueID;
    private String scheduleId;
    /**
     * Midnight GMT of the stored day in epoch milliseconds, set by resetRecordTime; it is the
     * first sort key in compareTo and in the list queries.
     */
    private long recordTime;
    @SerializedName("1")
    @Expose
    private int day;
    /**
     * Zero-based like Calendar.MONTH; only the id string shifts it to one-based.
     */
    @SerializedName("2")
    @Expose
    private int month;
    @SerializedName("3")
    @Expose
    private int year;
    /**
     * Seconds east of GMT taken from the device's raw offset at creation, e.g. a +8 hour zone
     * stores 28800; daylight saving is not included because getRawOffset leaves it out.
     */
    @SerializedName("4")
    @Expose
    private int timezone;
    @SerializedName("5")
    @Expose
    private int markRequired;
    @SerializedName("6")
    @Expose
    private long createAt;
    @SerializedName("7")
    @Expose
    private int moodType;
    @SerializedName("8")
    @Expose
    private String moodWord;
    @SerializedName("9")
    @Expose
    private String markName;
    @SerializedName("10")
    @Expose
    private double markUnit;
    @SerializedName("11")
    @Expose
    private int markType;
    @SerializedName("12")
    @Expose
    private int rating;

    @Override
    public int getYear()
    {
        return realmGet$year();
    }

    @Override
    public int getMonth()
    {
        return realmGet$month();
    }

    @Override
    public int getDay()
    {
        return realmGet$day();
    }

    /**
     * Recomputes recordTime from year, month and day; setYear, setMonth and setDay do not call it,
     * so it must be run after changing the date. clear() zeroes hour, minute, second and
     * millisecond, otherwise the current time of day would leak into the value and two targets for
     * the same day could get different times.
     */
    public void resetRecordTime()
    {
        Calendar targetRecordTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        targetRecordTimeCalendar.clear();

        targetRecordTimeCalendar.set(realmGet$year(), realmGet$month(), realmGet$day());

        realmSet$recordTime(targetRecordTimeCalendar.getTimeInMillis());
    }

    @Override
    public long getCreateAt() {
        return realmGet$createAt();
    }

    public String getMarkName() {
        return realmGet$markName();
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public int getMarkType() {
        return realmGet$markType();
    }

    public int getMarkRequired() {
        return realmGet$markRequired();
    }

    public double getMarkUnit() {
        return realmGet$markUnit();
    }

    public RealmTarget setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public RealmTarget setMarkName(String markName)
    {
        realmSet$markName(markName);
        return this;
    }

    public RealmTarget setDay(int day)
    {
        realmSet$day(day);
        return this;
    }

    public RealmTarget setYear(int year)
    {
        realmSet$year(year);
        return this;
    }

    public RealmTarget setMonth(int month)
    {
        realmSet$month(month);
        return this;
    }

    public RealmTarget setMarkRequired(int markRequired) {
        realmSet$markRequired(markRequired);
        return this;
    }

    public RealmTarget setMarkType(int markType)
    {
        realmSet$markType(markType);
        return this;
    }

    public RealmTarget setUniqueID(String uniqueID)
    {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    public RealmTarget setCreateAt(long createAt)
    {
        realmSet$createAt(createAt);
        return this;
    }

    public RealmTarget setMarkUnit(double markUnit)
    {
        realmSet$markUnit(markUnit);
        return this;
    }

    public RealmTarget setScheduleId(String scheduleId)
    {
        realmSet$scheduleId(scheduleId);
        return this;
    }

    @Override
    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    @Override
    public long getRecordTime() {
        return realmGet$recordTime();
    }

    @Override
    public String getScheduleId() {
        return realmGet$scheduleId();
    }


    @Override
    public int getAttributeType() {
        return 3005;
    }

    @Override
    public int getState() {
        return 1;
    }

    /**
     * Stored values outside 0 to 8 read back as 0, e.g. a stored 9 or -1 gives 0; the setter
     * stores any value unchanged.
     */
    @Override
    public int getMoodType()
    {
        return (realmGet$moodType() >= 0 && realmGet$moodType() <= 8) ? realmGet$moodType() : 0;
    }

    @Override
    public void setMoodType(int moodType) {
        realmSet$moodType(moodType);
    }

    @Override
    public String getMoodWord()
    {
        return realmGet$moodWord();
    }

    @Override
    public void setMoodWord(String moodWord) {
        realmSet$moodWord(moodWord);
    }

    /**
     * Latest of the target's own createAt and every mark's createAt, so adding a newer mark moves
     * this value forward; with no marks it is just createAt.
     */
    @Override
    public long getLastModify()
    {
        long lastModify = realmGet$createAt();
        for (RealmMark m : (RealmList<RealmMark>) realmGet$mRealmMarks())
        {
            if (lastModify < m.getCreateAt())
            {
                lastModify = m.getCreateAt();
            }
        }

        return lastModify;
    }

    @Override
    public void setRating(int rating)
    {
        realmSet$rating(rating);
    }

    @Override
    public int getRating()
    {
        return realmGet$rating();
    }

    /**
     * Orders records newest first: a positive result means the other record has the later
     * recordTime, e.g. this at 1000 and the other at 2000 gives 1. Equal recordTime falls back to
     * getLastModify in the same way, and a null argument returns -1 so this record sorts ahead of
     * null.
     */
    @Override
    public int compareTo(RealmBaseRecord record)
    {
        if (null == record)
        {
            return -1;
        }

        long recordTimeInterval = record.getRecordTime() - getRecordTime();
        if (0 == recordTimeInterval)
        {
            long lastModifyInterval = record.getLastModify() - getLastModify();

            if (0 == lastModifyInterval)
            {
                return 0;
            }
            else
            {
                return (lastModifyInterval > 0) ? 1 : -1;
            }
        }
        else
        {
            return (recordTimeInterval > 0) ? 1 : -1;
        }
    }

    private RealmList<RealmMark> mRealmMarks;

    public RealmList<RealmMark> getRealmMarks() {
        return realmGet$mRealmMarks();
    }

    public RealmTarget setRealmMarks(RealmList<RealmMark> realmMarks)
    {
        this.realmSet$mRealmMarks(realmMarks);
        return this;
    }

    /**
     * Creates the list when missing, then appends each mark that is still valid and not already
     * held; invalid marks are skipped without notice.
     */
    public RealmTarget addRealmMarks(List<RealmMark> realmMarks)
    {
        if (null == realmGet$mRealmMarks())
        {
            realmSet$mRealmMarks(new RealmList<RealmMark>());
        }

        for (RealmMark m : realmMarks)
        {
            if (m.isValid() && (!realmGet$mRealmMarks().contains(m)))
            {
                addMark(m);
            }
        }

        return this;
    }

    /**
     * Appends only if the mark is not already in the list, so repeated calls with the same mark
     * keep one entry.
     */
    public void addMark(RealmMark realmMark)
    {
        if (!realmGet$mRealmMarks().contains(realmMark))
        {
            realmGet$mRealmMarks().add(realmMark);
        }
    }

    public RealmMark addMark()
    {
        return addMark(1);
    }

    /**
     * Adds a mark covering the gap to markRequired, e.g. required 5 with a current total of 3 adds
     * a mark of amount 2; if the total already meets or passes the requirement, the new mark's
     * amount is zero or negative.
     */
    public RealmMark addMarkToMax()
    {
        return addMark(realmGet$markRequired() - getMarkAmount());
    }

    /**
     * Builds a new RealmMark tied to this target's uniqueID with the given amount, appends it
     * through the duplicate check and returns it to the caller.
     */
    public RealmMark addMark(int amount)
    {
        RealmMark realmMark = new RealmMark(realmGet$uniqueID(), amount);
        String markId = realmMark.getUniqueID();
        String targetId = realmGet$uniqueID();
        addMark(realmMark);

        return realmMark;
    }

    /**
     * Sum of getAmount over all held marks; an empty list gives 0.
     */
    public int getMarkAmount()
    {
        int amount = 0;

        for (RealmMark realmMark : (RealmList<RealmMark>) realmGet$mRealmMarks())
        {
            amount += realmMark.getAmount();
            String markId = realmMark.getUniqueID();
            String markTargetId = realmMark.getTargetId();
        }

        return amount;
    }

    /**
     * A Realm proxy subclass gets its object context injected before any field access; the mark
     * list starts empty so the add and sum methods have a list to work on.
     */
    public RealmTarget()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mRealmMarks(new RealmList<RealmMark>());
    }

    /**
     * Reads the day from the calendar in its own time zone, then derives recordTime, timezone,
     * createAt and uniqueID; resetRecordTime runs after the date fields are set because it reads
     * them.
     */
    public RealmTarget(String scheduleId, Calendar calendar, int markRequired)
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mRealmMarks(new RealmList<RealmMark>());

        realmSet$year(calendar.get(Calendar.YEAR));
        realmSet$month(calendar.get(Calendar.MONTH));
        realmSet$day(calendar.get(Calendar.DAY_OF_MONTH));
        resetRecordTime();
        realmSet$timezone(TimeZone.getDefault().getRawOffset() / 1000);

        realmSet$createAt(System.currentTimeMillis());

        realmSet$markRequired(markRequired);
        realmSet$scheduleId(scheduleId);

        realmSet$uniqueID(generateTargetId(scheduleId, calendar));
    }

    private static String generateTargetId(String scheduleId, Calendar calendar)
    {
        return generateTargetId(scheduleId, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 生成target id。格式为：t_schedule_id_年_月（基1）_日
     *
     * @param scheduleId schedule id.
     * @param year       年
     * @param month      月，基0
     * @param day        日
     * @return           target id.
     */
    private static String generateTargetId(String scheduleId, int year, int month, int day)
    {
        // A null schedule id yields a null id instead of a string containing "null"; with month 0
        // and day 5, schedule "s1" ends in "_1_5".
        if (null == scheduleId)
        {
            return null;
        }
        return "t_" + scheduleId + "_" + year + "_" + (month + 1) + "_" + day;
    }

    public RealmList realmGet$mRealmMarks() {
        return mRealmMarks;
    }

    public void realmSet$mRealmMarks(RealmList mRealmMarks) {
        this.mRealmMarks = mRealmMarks;
    }

    public String realmGet$uniqueID() {
        return uniqueID;
    }

    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public long realmGet$recordTime() {
        return recordTime;
    }

    public void realmSet$recordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int realmGet$day() {
        return day;
    }

    public void realmSet$day(int day) {
        this.day = day;
    }

    public int realmGet$month() {
        return month;
    }

    public void realmSet$month(int month) {
        this.month = month;
    }

    public int realmGet$year() {
        return year;
    }

    public void realmSet$year(int year) {
        this.year = year;
    }

    public int realmGet$timezone() {
        return timezone;
    }

    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    public int realmGet$markRequired() {
        return markRequired;
    }

    public void realmSet$markRequired(int markRequired) {
        this.markRequired = markRequired;
    }

    public long realmGet$createAt() {
        return createAt;
    }

    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    public int realmGet$moodType() {
        return moodType;
    }

    public void realmSet$moodType(int moodType) {
        this.moodType = moodType;
    }

    public String realmGet$moodWord() {
        return moodWord;
    }

    public void realmSet$moodWord(String moodWord) {
        this.moodWord = moodWord;
    }

    public String realmGet$markName() {
        return markName;
    }

    public void realmSet$markName(String markName) {
        this.markName = markName;
    }

    public double realmGet$markUnit() {
        return markUnit;
    }

    public void realmSet$markUnit(double markUnit) {
        this.markUnit = markUnit;
    }

    public int realmGet$markType() {
        return markType;
    }

    public void realmSet$markType(int markType) {
        this.markType = markType;
    }

    public int realmGet$rating() {
        return rating;
    }

    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    public void realmSet$scheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String realmGet$scheduleId() {
        return this.scheduleId;
    }

    /**
     * Returns the first target whose uniqueID equals targetId, or null when none matches.
     */
    public static RealmTarget getModelByTargetId(Realm realm, String targetId) {

        RealmQuery<RealmTarget> query = realm.where(RealmTarget.class);
        query.equalTo("uniqueID", targetId);
        return query.findFirst();
    }

    public static RealmTarget getModelByScheduleIdAndDate(Realm realm, String scheduleId, Calendar calendar) {

        return getModelByScheduleIdAndDate(realm, scheduleId, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rebuilds the id from the schedule and day and looks it up by primary key; month is
     * zero-based here, matching Calendar.
     */
    public static RealmTarget getModelByScheduleIdAndDate(Realm realm, String scheduleId,
                                                          int year, int month, int day) {

        RealmQuery<RealmTarget> query = realm.where(RealmTarget.class);
        String targetId = generateTargetId(scheduleId, year, month, day);

        query.equalTo("uniqueID", targetId);
        return query.findFirst();
    }

    /**
     * Does nothing for a null target. Marks are deleted by the target's id first, then the target
     * is passed as a one-element list to AchievementSaver; isNeedSync is forwarded to both calls.
     */
    public static void deleteModelSyncInTrans(Context context, Realm realm, RealmTarget target, boolean isNeedSync) {

        if (null != target) {

            RealmMark.deleteModelsByTargetIdSyncInTrans(context, realm, target.getUniqueID(), isNeedSync);
            AchievementSaver.deleteModelsSyncInTrans(context, realm, Collections.singletonList(target), isNeedSync);
        }
    }

    public static void deleteModelByTargetIdSyncInTrans(Context context, Realm realm, String TargetId, boolean isNeedSync) {

        deleteModelSyncInTrans(context, realm, getModelByTargetId(realm, TargetId), isNeedSync);
    }

    /**
     * Always requests sync; the id is rebuilt from schedule and day, and a missing target ends as
     * a no-op through the null check.
     */
    public static void deleteModelByScheduleIdAndDateSyncInTrans(Context context, Realm realm, String scheduleId, Calendar day) {

        deleteModelByTargetIdSyncInTrans(context, realm, generateTargetId(scheduleId, day), true);
    }

    /**
     * Casts Realm's long count to int.
     */
    public static int getAllModelsCount(Realm realm)
    {
        return (int) realm.where(RealmTarget.class).count();
    }

    public static long getAllModelsCountByScheduleId(Realm realm, String scheduleId) {

        RealmQuery<RealmTarget> query = realm.where(RealmTarget.class);
        query.equalTo("scheduleId", scheduleId);
        return query.count();
    }

    /**
     * Ascending by recordTime, so the oldest day comes first; returns null rather than an empty
     * result when the schedule has no targets.
     */
    public static RealmResults<RealmTarget> getAllModelsByScheduleId(Realm realm, String scheduleId)
    {
        RealmQuery<RealmTarget> query = realm.where(RealmTarget.class);
        query.equalTo("scheduleId", scheduleId);
        RealmResults<RealmTarget> targets = query.findAll().sort("recordTime");

        if (targets.size() > 0)
        {
            return targets;
        }
        return null;
    }

    /**
     * Newest first: descending recordTime, with ties broken by descending createAt; returns null
     * when there are no targets at all.
     */
    public static List<RealmTarget> getAllModels(Realm realm)
    {
        RealmResults result = realm.where(RealmTarget.class).findAll();
        result = result.sort(new String[]{"recordTime", "createAt"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        if(result.size()>0){
            return result;
        }
        return null;
    }
}
