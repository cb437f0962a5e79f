/*
 * Stores one reminder of a schedule in Realm, linked by scheduleId, and reports it to sync as a
 * fixed attribute type. Its primary key is built from scheduleId, repeatType and time, and setTime
 * and setRepeatType rebuild it on every call, so scheduleId must be set before them, as the String
 * constructor does. requestId is a random integer that stays out of JSON.
 */
package com.calvotro.ibetter.models;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.RealmResults;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Random;

public class RealmReminder extends RealmObject implements CSBaseSyncAttribute {
    private int requestId;

    @Expose
    @SerializedName("1")
    private int time;
    @Expose
    @SerializedName("2")
    private int repeatType;
    @PrimaryKey
    private String uniqueID;
    private String scheduleId;

    public RealmReminder() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * For scheduleId "abc", repeatType 1 and time 540 the key is "m_abc_1_540".
     */
    private String generateId(String scheduleId, int repeatType, int time) {
        return "m_" + scheduleId +"_"+ repeatType + "_"+ time;
    }

    @Override
    public int getAttributeType() {
        return 3003;
    }

    public RealmReminder(String scheduleId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setScheduleId(scheduleId);
        // The starting key uses 0 for repeat type and time until the setters replace it.
        realmSet$uniqueID(generateId(scheduleId, 0, 0));
        realmSet$requestId(new Random().nextInt());
    }

    public void generateRequestId() {
        // Only 0 is replaced, so an existing id keeps its value; nextInt can return any int,
        // negatives included.
        if (getRequestId() == 0) {
            setRequestId(new Random().nextInt());
        }
    }

    /**
     * Returns every reminder whose scheduleId matches; with no match findAll gives an empty
     * result.
     */
    public static RealmResults<RealmReminder> getModelsByScheduleId(Realm realm, String scheduleId) {
        RealmQuery query = realm.where(RealmReminder.class);
        query.equalTo("scheduleId", scheduleId);
        return query.findAll();
    }

    public int getRepeatType() {
        return realmGet$repeatType();
    }

    public int getRequestId() {
        return realmGet$requestId();
    }

    public String getScheduleId() {
        return realmGet$scheduleId();
    }

    public int getTime() {
        return realmGet$time();
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public int realmGet$repeatType() {
        return this.repeatType;
    }

    public int realmGet$requestId() {
        return this.requestId;
    }

    public String realmGet$scheduleId() {
        return this.scheduleId;
    }

    public int realmGet$time() {
        return this.time;
    }

    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    public void realmSet$repeatType(int value) {
        this.repeatType = value;
    }

    public void realmSet$requestId(int value) {
        this.requestId = value;
    }

    public void realmSet$scheduleId(String value) {
        this.scheduleId = value;
    }

    public void realmSet$time(int value) {
        this.time = value;
    }

    public void realmSet$uniqueID(String value) {
        this.uniqueID = value;
    }

    public RealmReminder setRepeatType(int i) {
        realmSet$repeatType(i);
        // Rebuilt with the current time, so calling setRepeatType then setTime, or the other way
        // round, ends with the same key.
        realmSet$uniqueID(generateId(realmGet$scheduleId(),  i,  realmGet$time()));
        return this;
    }

    public RealmReminder setRequestId(int i) {
        realmSet$requestId(i);
        return this;
    }

    /**
     * Does not rebuild uniqueID; the key keeps the old scheduleId until setTime or setRepeatType
     * runs.
     */
    public RealmReminder setScheduleId(String str) {
        realmSet$scheduleId(str);
        return this;
    }

    public RealmReminder setTime(int i) {
        realmSet$time(i);
        realmSet$uniqueID(generateId(realmGet$scheduleId(), realmGet$repeatType(), i));
        return this;
    }

    /**
     * Overrides the derived key, but a later setTime or setRepeatType overwrites it again.
     */
    public RealmReminder setUniqueID(String str) {
        realmSet$uniqueID(str);
        return this;
    }
}
