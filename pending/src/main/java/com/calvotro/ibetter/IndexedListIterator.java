/*
 * Read-only, two-way ListIterator over indexes 0 to size-1, with elements supplied by the
 * subclass's get. position is a cursor that sits between elements. next returns get(position) and
 * then advances the cursor, while previous steps the cursor back and then returns get of the new
 * value. add and set always throw UnsupportedOperationException.
 */
package com.calvotro.ibetter;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class IndexedListIterator<E> extends ReadOnlyIterator implements ListIterator<Object> {
    public final int size;
    /**
     * Cursor between elements, from 0 to size. For example, with size 3 and position 3, hasNext is
     * false and previous returns get(2).
     */
    public int position;

    public IndexedListIterator(int size, int position) {
        super(0);
        ViewUtils2.checkPositionIndex(position, size);
        this.size = size;
        this.position = position;
    }

    public abstract E get(int index);

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final E next() {
        if (hasNext()) {
            int index = this.position;
            // The cursor advances before get runs. If get throws, the element is still counted as
            // passed.
            this.position = index + 1;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    public final E previous() {
        if (hasPrevious()) {
            int index = this.position - 1;
            this.position = index;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start, as the ListIterator contract requires.
        return this.position - 1;
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
