/*
 * Fixed-size list view over a backing array, whose first length slots hold the elements. get
 * checks the index against length and rejects a null slot with NullPointerException.
 */
package com.calvotro.ibetter;

import java.util.Objects;

public final class ImmutableList<E> extends ImmutableCollection<E> {
    /**
     * Shared instance with zero length over an empty array.
     */
    public static final ImmutableList EMPTY = new ImmutableList(0, new Object[0]);
    public final transient Object[] elements;

    @Override
    public final E get(int i) {
        // The check is against length, not the array size, so array slots past length can't be
        // reached.
        ViewUtils.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return (E) obj;
    }

    public final transient int length;
    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int i() {
        return this.length;
    }

    @Override
    public final int e(Object[] objArr) {
        // Copies the first length elements into objArr from index 0 and returns that count. objArr
        // must have at least length slots.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final Object[] g() {
        return this.elements;
    }

    @Override
    public final int j() {
        return 0;
    }

    public ImmutableList(int i, Object[] objArr) {
        this.elements = objArr;
        this.length = i;
    }

}
