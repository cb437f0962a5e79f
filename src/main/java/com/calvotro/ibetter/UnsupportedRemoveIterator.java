/*
 * Base for iterators that forbid removal: remove throws UnsupportedOperationException whatever
 * kind holds, and subclasses supply hasNext and next.
 */
package com.calvotro.ibetter;

import java.util.Iterator;

public abstract class UnsupportedRemoveIterator implements Iterator {
    public final int kind;

    public UnsupportedRemoveIterator(int i) {
        this.kind = i;
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
