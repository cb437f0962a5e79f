/*
 * Lookup contract returning a value for a string key, typed as Object so callers must cast.
 */
package com.calvotro.ibetter;

public abstract interface KeyValueSource {
    public abstract Object getValue(String key);
}
