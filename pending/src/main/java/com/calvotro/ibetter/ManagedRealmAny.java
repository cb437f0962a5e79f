/*
 * Realm mixed value of type OBJECT that wraps a BaseSyncRecord. The record is either passed in
 * directly or rebuilt from a native value's row key. Equality, hashing and toString delegate to
 * the wrapped record.
 */
package com.calvotro.ibetter;

import io.realm.BaseRealm;
import io.realm.internal.core.NativeRealmAny;

import java.util.Collections;
import java.util.List;

public class ManagedRealmAny extends RealmValueOperator {
    public final BaseSyncRecord value;
    public final Class<? extends BaseSyncRecord> valueClass;

    public ManagedRealmAny(BaseSyncRecord value) {
        super(RealmValue.Type.OBJECT);
        this.value = value;
        // The class is taken from the runtime object, which may implement ManagedMarker.
        // getTypedClass handles that case.
        this.valueClass = value.getClass();
    }

    @Override
    public final NativeRealmAny createNativeValue() {
        // Only records that implement ManagedMarker can become a NativeRealmAny. Any other record
        // throws.
        if (this.value instanceof ManagedMarker) {

            ManagedMarker managedMarker = (ManagedMarker)this.value;
            return new NativeRealmAny(managedMarker);
        } else {
            throw new IllegalStateException("Native RealmAny instances only allow managed Realm objects or primitives");
        }
    }

    @Override
    public final <T> T getValue(Class<T> clazz) {
        // Class.cast throws ClassCastException when the value is not an instance of clazz.
        return clazz.cast(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Equal only to an instance of exactly the same class whose record is equal, or when both
        // records are null.
        if (obj != null && getClass().equals(obj.getClass())) {
            BaseSyncRecord otherValue = ((ManagedRealmAny) obj).value;
            BaseSyncRecord baseSyncRecord = this.value;
            if (baseSyncRecord == null) {
                if (otherValue == null) {
                    z = true;
                }
                return z;
            }
            z = baseSyncRecord.equals(otherValue);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value.toString();
    }

    @Override
    public Class<?> getTypedClass() {
        Class<ManagedMarker> managedMarkerClass = ManagedMarker.class;
        Class<? extends BaseSyncRecord> clazz = this.valueClass;
        // Example: if valueClass extends Foo and implements ManagedMarker, Foo is returned.
        // Otherwise valueClass itself is returned.
        return managedMarkerClass.isAssignableFrom(clazz) ? clazz.getSuperclass() : clazz;
    }

    public <T extends BaseSyncRecord> ManagedRealmAny(BaseRealm dynamicRealm, NativeRealmAny any, Class<T> cls) {
        super(RealmValue.Type.OBJECT, any);
        this.valueClass = cls;

        // The object is located by the native value's row key. valueClass is set to cls as given,
        // not to the runtime class of the rebuilt object.
        long realmModelRowKey = any.getRealmModelRowKey();
        List emptyList = Collections.emptyList();
        this.value = dynamicRealm.r.g.n(cls, dynamicRealm,
                dynamicRealm.H().e(cls).p(realmModelRowKey),
                dynamicRealm.H().b(cls), false, emptyList);
    }
}
