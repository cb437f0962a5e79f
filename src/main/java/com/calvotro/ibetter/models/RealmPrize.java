/*
 * Stores a prize record in Realm, serializes it with Gson under numeric JSON keys, and reports it
 * to the sync layer through CSBaseSyncAttribute. Every public getter and setter goes through a
 * realmGet$/realmSet$ pair rather than the field, so a RealmObjectProxy subclass can override
 * those accessors and redirect reads and writes. The amount constructor fills in creation time,
 * the local timezone offset, a random primary key and a separate random trace; the no-arg
 * constructor only creates an empty schedule list. Start and end dates are kept as separate year,
 * month, day and seconds fields rather than one timestamp.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class RealmPrize extends RealmObject implements CSBaseSyncAttribute {
    /**
     * Sent under JSON key "2"; the amount constructor fills it with its own random UUID,
     * independent of uniqueID.
     */
    @Expose
    @SerializedName("2")
    private String trace;
    @PrimaryKey
    private String uniqueID;
    @Expose
    @SerializedName("3")
    private String name;
    @Expose
    @SerializedName("4")
    private String icon;


    /**
     * Epoch milliseconds; the amount constructor takes it from System.currentTimeMillis.
     */
    @Expose
    @SerializedName("5")
    private long createAt;

    @Expose
    @SerializedName("6")
    private int startYear;
    /**
     * When written by setStartTime this is Calendar's zero-based month, so January is 0.
     */
    @Expose
    @SerializedName("7")
    private int startMonth;

    @Expose
    @SerializedName("8")
    private int startDay;


    /**
     * Held as an int, but getStartSeconds widens it to long; setStartTime resets it to 0.
     */
    @Expose
    @SerializedName("9")
    private int startSeconds;

    @Expose
    @SerializedName("10")
    private int endYear;

    @Expose
    @SerializedName("11")
    private int endMonth;

    @Expose
    @SerializedName("12")
    private int endDay;

    @Expose
    @SerializedName("13")
    private int endSeconds;

    /**
     * Seconds east of UTC taken from the raw zone offset, so daylight saving time is not included.
     */
    @Expose
    @SerializedName("14")
    private int timezoneOffset;

    @Expose
    @SerializedName("15")
    private int amount;

    @Expose
    @SerializedName("16")
    private int pattern;

    @Expose
    @SerializedName("17")
    private int patternValue;

    @Expose
    @SerializedName("18")
    private boolean repeatable;


    @Expose
    @SerializedName("19")
    private boolean enableEndDate;

    private String achievementId;
    private RealmList<String> schedules;

    /**
     * The proxy check lets a Realm-managed subclass set up its context before any accessor runs;
     * schedules is non-null afterwards.
     */
    public RealmPrize() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$schedules(new RealmList<>());
    }

    public RealmPrize(int amount) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$schedules(new RealmList<>());
        // Fields not set here (name, icon, dates, pattern, flags) keep Java defaults: null, 0 or
        // false.
        realmSet$createAt(System.currentTimeMillis());
        // getRawOffset is in milliseconds, so a zone at UTC+8 gives 28800000 / 1000 = 28800.
        realmSet$timezoneOffset(TimeZone.getDefault().getRawOffset() / 1000);
        realmSet$amount(amount);
        // uniqueID and trace get two separate random UUIDs, so they are not equal.
        realmSet$uniqueID(UUID.randomUUID().toString());
        realmSet$trace(UUID.randomUUID().toString());
    }

    @Override
    public int getAttributeType() {
        // Constant type code for the sync layer; it is not a stored field.
        return 3007;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof RealmPrize) {
            RealmPrize other = (RealmPrize) obj;
            // Only uniqueID is compared, so two prizes with the same key but different names or
            // amounts are equal.
            return realmGet$uniqueID().equals(other.getUniqueID());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Without a key the identity hash from Object is used; once uniqueID is set the hash
        // follows the key.
        if (realmGet$uniqueID() == null) {
            return super.hashCode();
        }
        return realmGet$uniqueID().hashCode();
    }

    public String getAchievementId() {
        return realmGet$achievementId();
    }

    public int getAmount() {
        return realmGet$amount();
    }

    public long getCreateAt() {
        return realmGet$createAt();
    }

    public int getEndDay() {
        return realmGet$endDay();
    }

    public int getEndMonth() {
        return realmGet$endMonth();
    }

    public int getEndSeconds() {
        return realmGet$endSeconds();
    }

    public int getEndYear() {
        return realmGet$endYear();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getPattern() {
        return realmGet$pattern();
    }

    public int getPatternValue() {
        return realmGet$patternValue();
    }

    public RealmList<String> getSchedules() {
        return realmGet$schedules();
    }

    public int getStartDay() {
        return realmGet$startDay();
    }

    public int getStartMonth() {
        return realmGet$startMonth();
    }

    /**
     * Returns long though the stored value is an int.
     */
    public long getStartSeconds() {
        return realmGet$startSeconds();
    }

    public int getStartYear() {
        return realmGet$startYear();
    }

    public int getTimezoneOffset() {
        return realmGet$timezoneOffset();
    }

    public String getTrace() {
        return realmGet$trace();
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public boolean isEnableEndDate() {
        return realmGet$enableEndDate();
    }

    public boolean isRepeatable() {
        return realmGet$repeatable();
    }

    public String realmGet$achievementId() {
        return this.achievementId;
    }

    public int realmGet$amount() {
        return this.amount;
    }

    public long realmGet$createAt() {
        return this.createAt;
    }

    public boolean realmGet$enableEndDate() {
        return this.enableEndDate;
    }

    public int realmGet$endDay() {
        return this.endDay;
    }

    public int realmGet$endMonth() {
        return this.endMonth;
    }

    public int realmGet$endSeconds() {
        return this.endSeconds;
    }

    public int realmGet$endYear() {
        return this.endYear;
    }

    public String realmGet$icon() {
        return this.icon;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$pattern() {
        return this.pattern;
    }

    public int realmGet$patternValue() {
        return this.patternValue;
    }

    public boolean realmGet$repeatable() {
        return this.repeatable;
    }

    public RealmList realmGet$schedules() {
        return this.schedules;
    }

    public int realmGet$startDay() {
        return this.startDay;
    }

    public int realmGet$startMonth() {
        return this.startMonth;
    }

    public int realmGet$startSeconds() {
        return this.startSeconds;
    }

    public int realmGet$startYear() {
        return this.startYear;
    }

    public int realmGet$timezoneOffset() {
        return this.timezoneOffset;
    }

    public String realmGet$trace() {
        return this.trace;
    }

    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    public void realmSet$achievementId(String value) {
        this.achievementId = value;
    }

    public void realmSet$amount(int value) {
        this.amount = value;
    }

    public void realmSet$createAt(long value) {
        this.createAt = value;
    }

    public void realmSet$enableEndDate(boolean value) {
        this.enableEndDate = value;
    }

    public void realmSet$endDay(int value) {
        this.endDay = value;
    }

    public void realmSet$endMonth(int value) {
        this.endMonth = value;
    }

    public void realmSet$endSeconds(int value) {
        this.endSeconds = value;
    }

    public void realmSet$endYear(int value) {
        this.endYear = value;
    }

    public void realmSet$icon(String value) {
        this.icon = value;
    }

    public void realmSet$name(String value) {
        this.name = value;
    }

    public void realmSet$pattern(int value) {
        this.pattern = value;
    }

    public void realmSet$patternValue(int value) {
        this.patternValue = value;
    }

    public void realmSet$repeatable(boolean value) {
        this.repeatable = value;
    }

    public void realmSet$schedules(RealmList value) {
        this.schedules = value;
    }

    public void realmSet$startDay(int value) {
        this.startDay = value;
    }

    public void realmSet$startMonth(int value) {
        this.startMonth = value;
    }

    public void realmSet$startSeconds(int value) {
        this.startSeconds = value;
    }

    public void realmSet$startYear(int value) {
        this.startYear = value;
    }

    public void realmSet$timezoneOffset(int value) {
        this.timezoneOffset = value;
    }

    public void realmSet$trace(String value) {
        this.trace = value;
    }

    public void realmSet$uniqueID(String value) {
        this.uniqueID = value;
    }

    public void setAchievementId(String str) {
        realmSet$achievementId(str);
    }

    /**
     * Returns this so it can be chained with setCreateAt and setUniqueID.
     */
    public RealmPrize setAmount(int i) {
        realmSet$amount(i);
        return this;
    }

    public RealmPrize setCreateAt(long j) {
        realmSet$createAt(j);
        return this;
    }

    public void setEnableEndDate(boolean z) {
        realmSet$enableEndDate(z);
    }

    public void setEndDay(int i) {
        realmSet$endDay(i);
    }

    public void setEndMonth(int i) {
        realmSet$endMonth(i);
    }

    public void setEndSeconds(int i) {
        realmSet$endSeconds(i);
    }

    public void setEndYear(int i) {
        realmSet$endYear(i);
    }

    public void setIcon(String str) {
        realmSet$icon(str);
    }

    public void setName(String str) {
        realmSet$name(str);
    }

    public void setPattern(int i) {
        realmSet$pattern(i);
    }

    public void setPatternValue(int i) {
        realmSet$patternValue(i);
    }

    public void setRepeatable(boolean z) {
        realmSet$repeatable(z);
    }

    /**
     * Swaps in a fresh RealmList and copies the elements into it, so earlier schedules are dropped
     * and later changes to the caller's list are not seen here.
     */
    public void setSchedules(List<String> list) {
        realmSet$schedules(new RealmList());
        realmGet$schedules().addAll(list);
    }

    public void setStartDay(int i) {
        realmSet$startDay(i);
    }

    public void setStartMonth(int i) {
        realmSet$startMonth(i);
    }

    public void setStartSeconds(int i) {
        realmSet$startSeconds(i);
    }

    /**
     * Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; a calendar set to the 15th of
     * March stores month 2 and day 15. Only the start fields change; end fields and enableEndDate
     * are untouched.
     */
    public void setStartTime(Calendar calendar) {
        realmSet$startYear(calendar.get(1));
        realmSet$startMonth(calendar.get(2));
        realmSet$startDay(calendar.get(5));
        realmSet$startSeconds(0);
    }

    public void setStartYear(int i) {
        realmSet$startYear(i);
    }

    public void setTimezoneOffset(int i) {
        realmSet$timezoneOffset(i);
    }

    public void setTrace(String str) {
        realmSet$trace(str);
    }

    /**
     * Fluent like setAmount; since uniqueID is the primary key, this changes the prize's identity
     * for equals and hashCode.
     */
    public RealmPrize setUniqueID(String str) {
        realmSet$uniqueID(str);
        return this;
    }
}
