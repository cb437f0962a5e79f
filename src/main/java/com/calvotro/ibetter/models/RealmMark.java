/*
 * Stores one mark with an amount against a target id, stamped with its creation time and timezone
 * and keyed by a random UUID. Static helpers find marks by target and delete them inside an open
 * Realm write transaction, either by id (queueing a cloud-sync delete first) or by target through
 * AchievementSaver. equals and hashCode both use uniqueID, so two instances for the same stored
 * row compare equal.
 */
package com.calvotro.ibetter.models;

import android.content.Context;

import com.calvotro.clover_cloud.models.CSBaseSyncAttribute;
import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.CloudSyncManager;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmResults;
import io.realm.RealmObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.TimeZone;
import java.util.UUID;

public class RealmMark extends RealmObject implements CSBaseSyncAttribute {
    @SerializedName("1")
    @Expose
    private long createAt;

    @SerializedName("2")
    @Expose
    private int amount;

    @SerializedName("3")
    @Expose
    private int timezone;

    private String targetId;

    @PrimaryKey
    private String uniqueID;

    /**
     * The sync delete is queued while the results are still valid, because deleteAllFromRealm
     * invalidates the deleted objects. Realm requires the caller to have begun a write
     * transaction. An id with no match does nothing.
     */
    public static void deleteModelByIdSyncInTrans(Context context, Realm realm, String uniqueId) {
        RealmQuery<RealmMark> query = realm.where(RealmMark.class);
        query.equalTo(
                "uniqueID", uniqueId);

        RealmResults<RealmMark> marks = query.findAll();
        if (marks.size() > 0) {
            CloudSyncManager.enqueueDelete(context, realm, marks);
            marks.deleteAllFromRealm();
        }
    }

    /**
     * Collects the target's marks and hands them to AchievementSaver, passing the sync flag
     * through unchanged.
     */
    public static void deleteModelsByTargetIdSyncInTrans(Context context, Realm realm, String targetId, boolean sync) {
        RealmResults<RealmMark> marks = getModelsByTargetId(realm, targetId);
        AchievementSaver.deleteModelsSyncInTrans(context, realm, marks, sync);
    }

    public static RealmResults<RealmMark> getModelsByTargetId(Realm realm, String targetId) {
        RealmQuery<RealmMark> query = realm.where(RealmMark.class);
        query.equalTo(
                "targetId", targetId);

        return query.findAll();
    }

    public RealmMark() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each call gets a fresh random UUID key and the current time, so two marks with the same
     * target and amount are still separate rows. The timezone is stored in seconds, derived from
     * the raw offset.
     */
    public RealmMark(String target, int amount) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCreateAt(System.currentTimeMillis());
        setTimezone(TimeZone.getDefault().getRawOffset() / 1000);
        setAmount(amount);
        setTargetId(target);
        setUniqueID(UUID.randomUUID().toString());
    }

    /**
     * Equality is decided by uniqueID, matching hashCode. Because a managed proxy is also a
     * RealmMark, it equals an unmanaged copy that has the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof RealmMark) {
            return this.realmGet$uniqueID().equals(((RealmMark) obj).getUniqueID());
        }

        return false;
    }

    /**
     * Falls back to the identity hash only while uniqueID is null, for example on a no-arg
     * instance before setUniqueID is called.
     */
    @Override
    public int hashCode() {
        if (this.realmGet$uniqueID() == null) {
            return super.hashCode();
        }

        return this.realmGet$uniqueID().hashCode();
    }

    public int getAmount() {
        return realmGet$amount();
    }

    /**
     * Sync type code for marks; RealmAchievement reports 3004.
     */
    @Override
    public int getAttributeType() {
        return 3006;
    }

    public long getCreateAt() {
        return realmGet$createAt();
    }

    public String getTargetId() {
        return realmGet$targetId();
    }

    public int getTimezone() {
        return realmGet$timezone();
    }

    public String getUniqueID() {
        return realmGet$uniqueID();
    }

    public int realmGet$amount() {
        return this.amount;
    }

    public long realmGet$createAt() {
        return this.createAt;
    }

    public String realmGet$targetId() {
        return this.targetId;
    }

    public int realmGet$timezone() {
        return this.timezone;
    }

    public String realmGet$uniqueID() {
        return this.uniqueID;
    }

    public void realmSet$amount(int amount) {
        this.amount = amount;
    }

    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    public void realmSet$targetId(String targetId) {
        this.targetId = targetId;
    }

    public void realmSet$timezone(int timezone) {
        this.timezone = timezone;
    }

    public void realmSet$uniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public RealmMark setAmount(int amount) {
        realmSet$amount(amount);
        return this;
    }

    public RealmMark setCreateAt(long createAt) {
        realmSet$createAt(createAt);
        return this;
    }

    public RealmMark setTargetId(String targetId) {
        realmSet$targetId(targetId);
        return this;
    }

    public RealmMark setTimezone(int timezone) {
        realmSet$timezone(timezone);
        return this;
    }

    public RealmMark setUniqueID(String uniqueID) {
        realmSet$uniqueID(uniqueID);
        return this;
    }
}
