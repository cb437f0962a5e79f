/*
 * Holds a boolean for a Realm mixed value and converts it to a NativeRealmAny on demand.
 * Class.cast throws ClassCastException when value is not a Boolean.
 */
package com.calvotro.ibetter;

import io.realm.internal.core.NativeRealmAny;

import java.io.Serializable;

public final class BooleanRealmAnyValue extends RealmAnyHolder {
    public BooleanRealmAnyValue(Object value, MixedValue.Type argumentType) {
        super(value, argumentType);
    }

    @Override
    public final NativeRealmAny toNativeRealmAny() {
        return new NativeRealmAny((Boolean)Boolean.class.cast(value));
    }

    public BooleanRealmAnyValue(Serializable value, MixedValue.Type argumentType, NativeRealmAny nativeValue) {
        super(value, argumentType, nativeValue);
    }
}
