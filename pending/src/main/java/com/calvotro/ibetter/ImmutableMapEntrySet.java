/*
 * Read-only entry-set view of an ImmutableMapBase. Membership is checked against the map itself,
 * while iteration and copying go through a list view that is created on first use and cached in
 * asListCache.
 */
package com.calvotro.ibetter;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    /**
     * Entry count reported by size, kept separately from entries.length.
     */
    public final transient int size;
    public final transient ImmutableMapBase map;

    public ImmutableMapEntrySet(ImmutableMapBase map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals map.get(key). For the
            // map {a=1}, the entry a=1 is contained, but a=2 and a=null are not.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    public final ImmutableListBase createAsList() {
        return new EntrySetAsList(this);
    }

    public final int copyInto(Object[] objArr) {
        ImmutableListBase asList = this.asListCache;
        if (asList == null) {
            asList = createAsList();
            this.asListCache = asList;
        }
        return asList.copyInto(objArr);
    }

    public final Iterator iterator() {
        ImmutableListBase asList = this.asListCache;
        if (asList == null) {
            asList = createAsList();
            this.asListCache = asList;
        }
        return asList.listIterator(0);
    }

    public final int size() {
        return this.size;
    }
}
