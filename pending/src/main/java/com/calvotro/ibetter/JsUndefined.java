/*
 * The interpreter's JavaScript undefined value. It converts to the string "undefined", to false
 * and to NaN, is its own primitive, and throws IllegalStateException for any method call.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsUndefined implements JsValue {

    @Override
    public final String toStringValue() {
        return "undefined";
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final JsValue callMethod(String name, Environment2 stack, ArrayList args) {
        throw new IllegalStateException("Undefined has no function ".concat(name));
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final JsValue toPrimitive() {
        return this;
    }

    /**
     * Equality is by type alone, so any two JsUndefined instances are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof JsUndefined;
    }
}
