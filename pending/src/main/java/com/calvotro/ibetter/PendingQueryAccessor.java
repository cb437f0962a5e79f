/*
 * Placeholder RealmAccessor for an object whose query has not yet run. Every schema lookup, field
 * read, field write, collection access and row removal throws IllegalStateException with one
 * shared message. isValid and isManaged answer false without throwing. attachRealm does not bind
 * this object to the realm; it hands back the shared UnmanagedAccessor, so the accessor to use
 * afterwards is the returned one.
 */
package com.calvotro.ibetter;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsMap;
import io.realm.internal.OsSet;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.core.NativeRealmAny;

import java.util.Date;
import java.util.UUID;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/**
 * A RealmAccessor for objects whose query is still pending; every data access throws.
 */
public final class PendingQueryAccessor implements RealmAccessor {

    /**
     * The osSharedRealm argument is ignored, and the same shared UnmanagedAccessor comes back for
     * any realm passed, null included.
     */
    @Override
    public RealmAccessor attachRealm(OsSharedRealm osSharedRealm) {
        return UnmanagedAccessor.INSTANCE;
    }

    /**
     * With no executed query there is no backing table, so this throws rather than returning null.
     */
    @Override
    public Table getTable() {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * The throw does not mean zero rows, so a caller that needs a count should check isValid
     * first, which is false here.
     */
    @Override
    public long getRowCount() {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Name lookup throws too, so no column index can be obtained from this accessor for the typed
     * getters and setters below.
     */
    @Override
    public long getColumnIndex(String columnName) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public String[] getColumnNames() {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Column type queries throw for any index, just like the value getters.
     */
    @Override
    public RealmFieldType getColumnType(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * The typed getters from here on throw before looking at the index. No range is checked, and
     * an invalid index gives the same exception as a valid one.
     */
    @Override
    public long getLong(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public float getFloat(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public double getDouble(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public Date getDate(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public String getString(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public byte[] getBlob(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Realm-specific value types such as RealmAny, Decimal128, ObjectId and UUID follow the same
     * rule as the primitive getters.
     */
    @Override
    public NativeRealmAny getRealmAny(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public Decimal128 getDecimal128(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public ObjectId getObjectId(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public UUID getUUID(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Collection getters throw rather than return an empty list, set or map, so emptiness cannot
     * be probed through them.
     */
    @Override
    public OsList getList(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public OsSet getSet(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public OsMap getMap(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Every setter throws before touching its value, so nothing is written for any value,
     * including a null string.
     */
    @Override
    public void setLong(long columnIndex, long value) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public void setDouble(long columnIndex, double value) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public void setString(long columnIndex, String value) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * The getOrCreate variants throw as well, so calling them never creates a collection as a side
     * effect.
     */
    @Override
    public OsList getOrCreateList(long columnIndex, RealmFieldType valueType) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public OsSet getOrCreateSet(long columnIndex, RealmFieldType valueType) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public OsMap getOrCreateMap(long columnIndex, RealmFieldType valueType) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Nullability checks throw too; only isValid and isManaged answer without an exception.
     */
    @Override
    public boolean isNullable(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    @Override
    public boolean isNull(long columnIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * Row removal throws, so nothing is deleted while the query is pending.
     */
    @Override
    public void removeRow(long rowIndex) {
        throw new IllegalStateException("The pending query has not been executed.");
    }

    /**
     * One of the two methods that return normally. Its false answer is the check a caller can make
     * before any access that would throw.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Returns false without throwing, like isValid.
     */
    @Override
    public boolean isManaged() {
        return false;
    }
}
