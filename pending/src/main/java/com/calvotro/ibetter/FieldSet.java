/*
 * Keeps field descriptors mapped to values in a FieldMap, which has an array part and an overflow
 * part. makeImmutable freezes nested LiteMessage values and then the map, and a guard makes
 * repeated calls do nothing; EMPTY is frozen when it is built. iterator2 wraps the map's entry
 * iterator in LazyIterator when isLazy is set, and equals and hashCode defer entirely to the map.
 */
package com.calvotro.ibetter;

import java.util.Iterator;
import java.util.Map;

public final class FieldSet {
    /**
     * Shared instance built by the int constructor with a FieldMap of argument 0, and already
     * frozen.
     */
    public static final FieldSet EMPTY = new FieldSet(0);
    public final FieldMap fields;
    /**
     * Set once by makeImmutable and never cleared in this class.
     */
    public boolean isImmutable;
    public boolean isLazy;

    public static final int checkEntryField(Map.Entry entry) {
        FieldDescriptor key = (FieldDescriptor) entry.getKey();
        entry.getValue();
        key.getJavaType();
        throw null;
    }

    public static boolean checkEntry(Map.Entry entry) {
        ((FieldDescriptor) entry.getKey()).getJavaType();
        throw null;
    }

    public static int validateField(FieldDescriptor descriptor, Object obj) {
        descriptor.getFieldType();
        throw null;
    }

    public FieldSet() {
        this.fields = new FieldMap(16);
    }

    public final Iterator iterator2() {
        return this.isLazy ? new LazyIterator(((EntrySetView) this.fields.entrySet()).iterator()) : ((EntrySetView) this.fields.entrySet()).iterator();
    }

    public FieldSet(int i) {
        this.fields = new FieldMap(0);
        makeImmutable();
        makeImmutable();
    }

    /**
     * Returns at once on a set that is already frozen, so the second call in the int constructor
     * does nothing. Nested messages are frozen before the map itself.
     */
    public final void makeImmutable() {
        if (this.isImmutable) {
            return;
        }
        for (int i = 0; i < this.fields.entries.size(); i++) {
            Map.Entry entry = this.fields.getArrayEntryAt(i);
            if (entry.getValue() instanceof LiteMessage) {
                ((LiteMessage) entry.getValue()).makeImmutable();
            }
        }
        this.fields.makeImmutable();
        this.isImmutable = true;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        FieldSet fieldSet = new FieldSet();
        FieldMap map = this.fields;
        if (map.entries.size() <= 0) {
            Iterator iterator = map.getOverflowEntries().iterator();
            if (!iterator.hasNext()) {
                fieldSet.isLazy = this.isLazy;
                return fieldSet;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            FieldDescriptor descriptor = (FieldDescriptor) entry.getKey();
            entry.getValue();
            descriptor.isRepeated();
            throw null;
        }
        Map.Entry entry = map.getArrayEntryAt(0);
        FieldDescriptor descriptor = (FieldDescriptor) entry.getKey();
        entry.getValue();
        descriptor.isRepeated();
        throw null;
    }

    /**
     * Walks the array-part entries by index, then the overflow entries, and stops at the first
     * entry that checkEntry rejects; an empty set gives true.
     */
    public final boolean isInitialized() {
        FieldMap map = this.fields;
        for (int i = 0; i < map.entries.size(); i++) {
            if (!checkEntry(map.getArrayEntryAt(i))) {
                return false;
            }
        }
        Iterator it = map.getOverflowEntries().iterator();
        while (it.hasNext()) {
            if (!checkEntry((Map.Entry) it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Identity short-circuits. Any non-FieldSet, including null, is unequal, and isImmutable and
     * isLazy play no part in the comparison.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        return this.fields.equals(((FieldSet) obj).fields);
    }

    public final int hashCode() {
        return this.fields.hashCode();
    }
}
