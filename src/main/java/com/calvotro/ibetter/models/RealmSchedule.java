/*
 * Persists a schedule in the Realm database and answers the app's queries about schedules. The
 * no-argument constructor gives each new schedule a random id, a creation time, today's date as
 * the start date and the device's time zone offset. The static queries filter on `disabled` and
 * `startAt`, and most of them sort by `displayIndex` and then `createAt`. The date fields and
 * `startAt` are kept in step by `setStartTime` and `resetStartTime`. Each public getter and setter
 * goes through a `realmGet$`/`realmSet$` accessor, so a managed proxy can step in for the plain
 * fields.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.CalendarHelper;
import com.calvotro.ibetter.EntryKeyMapper;
import com.calvotro.ibetter.DisplayHelper;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmResults;
import io.realm.RealmList;
import io.realm.RealmObject;
import com.calvotro.ibetter.RealmProxyInterface;
import io.realm.RealmResults;
import io.realm.Sort;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

public class RealmSchedule extends RealmObject implements CSBaseSyncAttribute, RealmProxyInterface {

    @PrimaryKey
    private String uniqueID;
    @SerializedName("2")
    @Expose
    private String name;
    @SerializedName("3")
    @Expose
    private String quote;
    @SerializedName("4")
    @Expose
    private String icon;
    @SerializedName("5")
    @Expose
    private int day;
    /**
     * The month is zero-based, as read from `Calendar.MONTH` in `setStartTime`, and
     * `resetStartTime` passes it back to `GregorianCalendar` in that same form.
     */
    @SerializedName("6")
    @Expose
    private int month;
    @SerializedName("7")
    @Expose
    private int year;
    /**
     * Holds the zone's raw UTC offset in seconds, so UTC+8 is stored as 28800.
     */
    @SerializedName("8")
    @Expose
    private int timezone;
    @SerializedName("9")
    @Expose
    private int goal;
    @Index
    @SerializedName("10")
    @Expose
    private boolean reminderOn;
    /**
     * Indexed because several of the queries below filter on `disabled == false`.
     */
    @Index
    @SerializedName("11")
    @Expose
    private boolean disabled;
    @SerializedName("12")
    @Expose
    private double displayIndex;
    @SerializedName("13")
    @Expose
    private long createAt;
    @Index
    @SerializedName("14")
    @Expose
    private boolean repeatable;
    @SerializedName("15")
    @Expose
    private int patternType;
    @SerializedName("16")
    @Expose
    private int patternValue;
    @Index
    @SerializedName("17")
    @Expose
    private boolean allowMood;
    @SerializedName("18")
    @Expose
    private int markRequired;
    @SerializedName("19")
    @Expose
    private String markName;
    @SerializedName("20")
    @Expose
    private double markUnit;
    @SerializedName("21")
    @Expose
    private int markType;
    @SerializedName("22")
    @Expose
    private boolean allowRating;

    /**
     * Start of the start day in epoch milliseconds. It is derived from year, month and day, and
     * the date queries compare against it.
     */
    private long startAt;

    private RealmList<RealmReminder> reminders;

    public RealmSchedule() {
        super();
        // A Realm proxy subclass must have its object context injected before the setters below
        // run. Otherwise the setter calls would act on a proxy that is not yet set up.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // `getMarkRequired` also falls back to 1 when the stored value is not positive.
        setMarkRequired(1);
        setUniqueID(UUID.randomUUID().toString());
        setCreateAt(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        CalendarHelper.clearTime(c);
        setStartTime(c);
        // `getRawOffset` leaves out daylight saving, so the stored value does not change between
        // summer and winter.
        setTimezone(TimeZone.getDefault().getRawOffset() / 1000);
    }

    public static List<RealmSchedule> getAllModels(Realm realm) {
        // Ties in `displayIndex` are broken by `createAt` descending, so newer schedules come
        // first. `getAllActiveModel` breaks ties the other way, oldest first.
        return realm.where(RealmSchedule.class).findAll().sort(new String[]{"displayIndex", "createAt"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING});
    }

    public static RealmSchedule getModelById(Realm realm, String scheduleID) {
        if (scheduleID == null) return null;
        RealmQuery query = realm.where(RealmSchedule.class);
        query.equalTo("uniqueID", scheduleID);
        RealmResults schedules = query.findAll();
        // `copyFromRealm` returns a detached copy. Changes to it are not saved until it is written
        // back, for example with `copyToRealmOrUpdate`, and it stays usable after the Realm is
        // closed. Returns null when the id is null or matches nothing.
        return schedules.size() > 0 ? (RealmSchedule) realm.copyFromRealm(schedules).get(0) : null;
    }

    public static RealmSchedule getLiveModelById(Realm realm, String scheduleID) {
        if (scheduleID == null) return null;
        RealmQuery query = realm.where(RealmSchedule.class);
        query.equalTo("uniqueID", scheduleID);
        // Unlike `getModelById`, this returns the managed object. Changes to it need a write
        // transaction, and it is bound to this Realm's thread.
        return (RealmSchedule) query.findFirst();
    }

    public static List<RealmSchedule> getAllModelsByDate(Realm realm, Calendar calendar) {
        RealmQuery query = realm.where(RealmSchedule.class);
        // The comparison is inclusive and ignores `disabled`, so disabled schedules that started
        // on or before the given instant are included.
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        return query.findAll().sort(new String[]{"displayIndex", "createAt"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING});
    }

    /**
     * Like `getAllModelsByDate`, but disabled schedules are left out and the results are not
     * sorted.
     */
    public static List<RealmSchedule> getAllRunningModelsByDate(Realm realm, Calendar calendar) {
        RealmQuery query = realm.where(RealmSchedule.class);
        query.equalTo("disabled", false);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        return query.findAll();
    }

    public static long getAllRunningModelsNumByDate(Realm realm, Calendar calendar) {
        List<RealmSchedule> schedules = getAllRunningModelsByDate(realm, calendar);
        return schedules.size();
    }

    /**
     * Counts enabled, already-started schedules that `DisplayHelper.isDueOnDate` accepts for the
     * date and that have no finished record on that day. For example, if 3 schedules match the
     * query, 2 are due and 1 of those has a finished record, the result is 1.
     */
    public static long getUndoneModelNum(Context context, Realm realm, Calendar calendar) {
        long c = 0;
        RealmQuery query = realm.where(RealmSchedule.class);
        // Year, month and day are read once before the loop. Month is zero-based, which is the
        // form passed to `RealmRecord`.
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        query.equalTo("disabled", false);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        RealmResults<RealmSchedule> realmSchedules = query.findAll();
        for (RealmSchedule schedule : realmSchedules) {
            // Schedules that are not due on this date are skipped and never counted as undone.
            if (!DisplayHelper.isDueOnDate(context, realm, schedule, calendar)) continue;
            if (RealmRecord.getFinishedModelNumByScheduleIdAndDate(realm, schedule.getUniqueID(),
                    year, month, day) == 0)
                c++;
        }
        return c;
    }

    public static long getTodayUndoneModelNum(Context context, Realm realm) {
        return getUndoneModelNum(context, realm, Calendar.getInstance());
    }

    public static int getAllActiveModelNum(Realm realm) {
        RealmQuery query = realm.where(RealmSchedule.class);
        query.equalTo("disabled", false);
        return (int) query.count();
    }

    public static List<RealmSchedule> getAllModelsStartBeforeYear(Realm realm, int year) {
        Calendar calendar = Calendar.getInstance();
        // Only the date and time-of-day fields are set here, so every schedule whose start falls
        // in the given year or earlier passes the inclusive filter below.
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        RealmQuery query = realm.where(RealmSchedule.class);
        query.lessThanOrEqualTo("startAt", calendar.getTimeInMillis());
        return query.findAll();
    }

    public static List<RealmSchedule> getAllActiveModel(Realm realm) {
        RealmQuery query = realm.where(RealmSchedule.class);
        query.equalTo("disabled", false);
        // Sorts oldest-first on ties, unlike the descending `createAt` used by `getAllModels`.
        query.sort("displayIndex", Sort.ASCENDING, "createAt", Sort.ASCENDING);
        return query.findAll();
    }

    public static int getAllModelNum(Realm realm) {
        return (int) realm.where(RealmSchedule.class).count();
    }

    public static RealmSchedule getFirstModel(Realm realm) {
        // Uses the same order as `getAllModels`, so it returns the first entry of that list, or
        // null when no schedule exists.
        RealmResults schedules = realm.where(RealmSchedule.class).findAll().sort(new String[]{"displayIndex", "createAt"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING});
        if (schedules.size() > 0) {
            return (RealmSchedule) schedules.first();
        } else return null;
    }

    public static int getIconCount(Realm realm) {
        RealmQuery query = realm.where(RealmSchedule.class);
        // With `distinct`, the count is the number of different stored icon values, not the number
        // of schedules.
        query.distinct("icon");
        return (int) query.count();
    }

    /**
     * Ranks schedules by how many records they have in the given month, highest first, and returns
     * detached copies. A `maxCount` of 0 means no limit. For example, with counts a=5, b=9 and c=2
     * and a `maxCount` of 2, the result is b then a.
     */
    public static List<RealmSchedule> getTopSchedulesByMonth(Realm realm, int year, int month, int maxCount) {
        List<RealmSchedule> realmSchedules = new ArrayList<>();
        List<String> scheduleIds = RealmRecord.getAllRecordScheduleByMonth(realm, year, month);
        // A repeated id from `getAllRecordScheduleByMonth` collapses into one map entry.
        final Map<String, Long> records = new HashMap<>();
        for (String scheduleId : scheduleIds) {
            records.put(scheduleId, (long)
                    RealmRecord.getAllModelNumByScheduleIdInMonth(realm, scheduleId, year, month));
        }
        // Entries with equal counts come out in `HashMap` iteration order, so their relative order
        // is not fixed.
        List<String> sortedSchedules = records.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(new EntryKeyMapper())
                .collect(Collectors.toList());
        for (String scheduleId : sortedSchedules) {
            // The limit is checked before each lookup, and ids with no schedule are skipped
            // without using up a slot.
            if (maxCount != 0 && realmSchedules.size() >= maxCount) break;
            RealmSchedule schedule = getModelById(realm, scheduleId);
            if (schedule != null) realmSchedules.add(schedule);
        }
        return realmSchedules;
    }

    /**
     * Appends every reminder stored under this schedule's id to `reminders`, creating the list
     * first if it is null. On a managed object this needs an open write transaction. A second call
     * appends the same reminders again, because nothing here removes duplicates.
     */
    public void attachAllRemindersInTrans(Realm realm) {
        RealmResults<RealmReminder> reminders = RealmReminder.getModelsByScheduleId(realm, getUniqueID());
        if (getReminders() == null)
            setReminders(new RealmList<RealmReminder>());
        getReminders().addAll(reminders);
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public RealmSchedule setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }

    public boolean isDisabled() {
        return realmGet$disabled();
    }

    public RealmSchedule setDisabled(boolean disabled) {
        realmSet$disabled(disabled);
        return this;
    }

    public boolean hasIcon() {
        // Checks the raw stored value. It is not normalized, unlike `getIcon`.
        return realmGet$icon() != null;
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public RealmSchedule setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    /**
     * Passes the stored id through DisplayHelper.normalizeIconId, so the result may differ from what
     * setIcon stored.
     */
    public String getIcon(Context context) {
        return DisplayHelper.normalizeIconId(context, realmGet$icon());
    }

    public RealmSchedule setIcon(String icon) {
        realmSet$icon(icon);
        return this;
    }

    public int getDay() {
        return realmGet$day();
    }

    public RealmSchedule setDay(int day) {
        realmSet$day(day);
        return this;
    }

    public int getMonth() {
        return realmGet$month();
    }

    public RealmSchedule setMonth(int month) {
        realmSet$month(month);
        return this;
    }

    public int getYear() {
        return realmGet$year();
    }

    public RealmSchedule setYear(int year) {
        realmSet$year(year);
        return this;
    }

    public String getQuote() {
        return realmGet$quote();
    }

    public RealmSchedule setQuote(String quote) {
        realmSet$quote(quote);
        return this;
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmSchedule setName(String name) {
        realmSet$name(name);
        return this;
    }

    public int getGoal() {
        return realmGet$goal();
    }

    public RealmSchedule setGoal(int goal) {
        realmSet$goal(goal);
        return this;
    }

    public boolean isReminderOn() {
        return realmGet$reminderOn();
    }

    public RealmSchedule setReminderOn(boolean reminderOn) {
        realmSet$reminderOn(reminderOn);
        return this;
    }

    public double getDisplayIndex() {
        return realmGet$displayIndex();
    }

    public RealmSchedule setDisplayIndex(double displayIndex) {
        realmSet$displayIndex(displayIndex);
        return this;
    }

    public long getCreateAt() {
        return realmGet$createAt();
    }

    public RealmSchedule setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public long getStartAt() {
        return realmGet$startAt();
    }

    /**
     * Year, month and day are read before the Calendar goes to `CalendarHelper.clearTime`. The
     * caller's Calendar object itself is passed, so any change `clearTime` makes is visible to the
     * caller afterwards.
     */
    public void setStartTime(Calendar calendar) {
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH));
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        CalendarHelper.clearTime(calendar);
        realmSet$startAt(calendar.getTimeInMillis());
    }

    /**
     * Recomputes `startAt` from the stored year, month and day in the default time zone. This is
     * needed after `setYear`, `setMonth` or `setDay`, because those setters do not update
     * `startAt`.
     */
    public void resetStartTime() {
        Calendar calendar = new GregorianCalendar(getYear(), getMonth(), getDay());
        CalendarHelper.clearTime(calendar);
        realmSet$startAt(calendar.getTimeInMillis());
    }

    public RealmList<RealmReminder> getReminders() {
        return realmGet$reminders();
    }

    public RealmSchedule setReminders(RealmList<RealmReminder> reminders) {
        realmSet$reminders(reminders);
        return this;
    }

    public boolean isRepeatable() {
        return realmGet$repeatable();
    }

    public RealmSchedule setRepeatable(boolean repeatable) {
        realmSet$repeatable(repeatable);
        return this;
    }

    public int getPatternType() {
        return realmGet$patternType();
    }

    public RealmSchedule setPatternType(int patternType) {
        realmSet$patternType(patternType);
        return this;
    }

    public int getPatternValue() {
        return realmGet$patternValue();
    }

    public RealmSchedule setPatternValue(int patternValue) {
        realmSet$patternValue(patternValue);
        return this;
    }

    public boolean isAllowMood() {
        return realmGet$allowMood();
    }

    public RealmSchedule setAllowMood(boolean allowMood) {
        realmSet$allowMood(allowMood);
        return this;
    }

    public boolean isAllowRating() {
        return realmGet$allowRating();
    }

    public RealmSchedule setAllowRating(boolean allowRating) {
        realmSet$allowRating(allowRating);
        return this;
    }

    public int getMarkRequired() {
        // A stored value of 0 or less reads as 1. For example, 0 and -3 both return 1, while 4
        // returns 4.
        return realmGet$markRequired() > 0 ? realmGet$markRequired() : 1;
    }

    public RealmSchedule setMarkRequired(int markRequired) {
        realmSet$markRequired(markRequired);
        return this;
    }

    public String getMarkName() {
        return realmGet$markName();
    }

    public RealmSchedule setMarkName(String markName) {
        realmSet$markName(markName);
        return this;
    }

    public double getMarkUnit() {
        return realmGet$markUnit();
    }

    public RealmSchedule setMarkUnit(double markUnit) {
        realmSet$markUnit(markUnit);
        return this;
    }

    @Override
    public int getAttributeType() {
        // A fixed constant for the `CSBaseSyncAttribute` interface, the same for every schedule.
        return 3001;
    }

    public int getMarkType() {
        return realmGet$markType();
    }

    public RealmSchedule setMarkType(int markType) {
        realmSet$markType(markType);
        return this;
    }

    /**
     * On an unmanaged object, these accessors read and write the Java fields directly. A Realm
     * proxy subclass overrides them to go through the database, which is why the public getters
     * and setters call them instead of touching the fields.
     */
    @Override
    public boolean realmGet$allowMood() {
        return allowMood;
    }

    @Override
    public boolean realmGet$allowRating() {
        return allowRating;
    }

    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public boolean realmGet$disabled() {
        return disabled;
    }

    @Override
    public double realmGet$displayIndex() {
        return displayIndex;
    }

    @Override
    public int realmGet$goal() {
        return goal;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$markName() {
        return markName;
    }

    @Override
    public int realmGet$markRequired() {
        return markRequired;
    }

    @Override
    public int realmGet$markType() {
        return markType;
    }

    @Override
    public double realmGet$markUnit() {
        return markUnit;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$patternType() {
        return patternType;
    }

    @Override
    public int realmGet$patternValue() {
        return patternValue;
    }

    @Override
    public String realmGet$quote() {
        return quote;
    }

    @Override
    public boolean realmGet$reminderOn() {
        return reminderOn;
    }

    /**
     * Returns a raw `RealmList`. `getReminders` returns it as `RealmList<RealmReminder>` through
     * an unchecked conversion.
     */
    @Override
    public RealmList realmGet$reminders() {
        return reminders;
    }

    @Override
    public boolean realmGet$repeatable() {
        return repeatable;
    }

    @Override
    public long realmGet$startAt() {
        return startAt;
    }

    @Override
    public int realmGet$timezone() {
        return timezone;
    }

    @Override
    public String realmGet$uniqueID() {
        return uniqueID;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$allowMood(boolean allowMood) {
        this.allowMood = allowMood;
    }

    @Override
    public void realmSet$allowRating(boolean allowRating) {
        this.allowRating = allowRating;
    }

    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$disabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void realmSet$displayIndex(double displayIndex) {
        this.displayIndex = displayIndex;
    }

    @Override
    public void realmSet$goal(int goal) {
        this.goal = goal;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$markName(String markName) {
        this.markName = markName;
    }

    @Override
    public void realmSet$markRequired(int markRequired) {
        this.markRequired = markRequired;
    }

    @Override
    public void realmSet$markType(int markType) {
        this.markType = markType;
    }

    @Override
    public void realmSet$markUnit(double markUnit) {
        this.markUnit = markUnit;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$patternType(int patternType) {
        this.patternType = patternType;
    }

    @Override
    public void realmSet$patternValue(int patternValue) {
        this.patternValue = patternValue;
    }

    @Override
    public void realmSet$quote(String quote) {
        this.quote = quote;
    }

    @Override
    public void realmSet$reminderOn(boolean reminderOn) {
        this.reminderOn = reminderOn;
    }

    @Override
    public void realmSet$reminders(RealmList reminders) {
        this.reminders = reminders;
    }

    @Override
    public void realmSet$repeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    @Override
    public void realmSet$startAt(long startAt) {
        this.startAt = startAt;
    }

    @Override
    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}
