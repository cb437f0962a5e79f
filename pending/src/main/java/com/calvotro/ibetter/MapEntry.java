/*
 * Map entry owned by a MapFieldOwner and ordered by key. equals and hashCode follow the Map.Entry
 * contract, so it matches any entry with an equal key and value. setValue asks the owner to check
 * mutability before it writes.
 */
package com.calvotro.ibetter;

import java.util.Map;

public final class MapEntry implements Comparable, Map.Entry {
    public final MapFieldOwner owner;
    public final Comparable key;
    public Object value;

    public MapEntry(
            final MapFieldOwner owner,
            final Comparable key,
            final Object value
    ) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * The other object must be a MapEntry with a key comparable to this one, and this key must not
     * be null.
     */
    @Override
    public final int compareTo(final Object o) {
        final Comparable otherKey = ((MapEntry) o).key;
        return this.key.compareTo(otherKey);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Map.Entry)) {
            return false;
        }

        final Map.Entry entry = (Map.Entry) o;
        final Comparable thisKey = this.key;
        final Object otherKey = entry.getKey();
        if (thisKey != null ? thisKey.equals(otherKey) : otherKey == null) {
            final Object thisValue = this.value;
            final Object otherValue = entry.getValue();
            return thisValue != null ? thisValue.equals(otherValue) : otherValue == null;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        final Comparable thisKey = this.key;
        final int keyHash = thisKey != null ? thisKey.hashCode() : 0;
        final Object thisValue = this.value;
        final int valueHash = thisValue != null ? thisValue.hashCode() : 0;
        // Example: a key hash of 6 and a value hash of 3 give 6 ^ 3 = 5; a null key or value
        // contributes 0.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(final Object newValue) {
        // Reads a static field so the owner class is initialized.
        final int state = MapFieldOwner.initState;
        // The check runs before the write, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        final Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        // Gives "key=value", with a null side printed as "null".
        return StringConcat.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
