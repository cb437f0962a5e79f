/*
 * Immutable set that holds its members twice: elements keeps insertion order for iteration,
 * copying and the list view, while hashTable is an open-addressed table probed by contains. The
 * caller supplies both arrays, the cached hash and the mask, and must keep them consistent, since
 * none of them is rebuilt here.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public final class ImmutableArraySet<E> extends ImmutableSetBase<E> {
    public static final Object[] EMPTY_ELEMENTS = new Object[0];

    public static final ImmutableArraySet<Object> EMPTY =
            new ImmutableArraySet<>(0, 0, 0, EMPTY_ELEMENTS, EMPTY_ELEMENTS);

    public final transient Object[] elements;
    public final transient int hashValue;
    public final transient Object[] hashTable;
    /**
     * Must stay below hashTable.length, because masking a hash with it gives the slot index.
     */
    public final transient int hashMask;
    public final transient int size;

    public ImmutableArraySet(int hashValue, int hashMask, int size, Object[] elements, Object[] hashTable) {
        this.elements = elements;
        this.hashValue = hashValue;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.size = size;
    }

    @Override
    public final boolean contains(Object object) {
        // Null is never a member, and an empty table means there are no members. The probe stops
        // only at a null slot or an equal element, so hashTable needs at least one null slot.
        if (object != null && hashTable.length != 0) {
            int smearedHash = Hashing.smear(object);
            while (true) {
                int index = smearedHash & hashMask;
                Object candidate = hashTable[index];
                if (candidate == null) {
                    return false; 
                }
                if (candidate.equals(object)) {
                    return true; 
                }
                // Linear probing that wraps around through the mask: with mask 7, slot 7 moves on
                // to 8 & 7 = 0.
                smearedHash = index + 1;
            }
        }
        return false;
    }

    @Override
    public final int copyInto(Object[] destination) {
        Object[] array = this.elements;
        int i = this.size;
        // Only the first size elements go to destination, starting at index 0, so destination
        // needs at least size slots.
        System.arraycopy(array, 0, destination, 0, i);
        return i;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hashValue;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableListIterator();
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final ReadOnlyListIterator unmodifiableListIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableListBase createAsList() {
        // An empty set shares the empty list instance instead of wrapping a zero-length array.
        return (this.size == 0) ? ArrayImmutableList.EMPTY : new ArrayImmutableList(this.size, this.elements);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
