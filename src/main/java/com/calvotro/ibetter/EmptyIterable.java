/*
 * Iterable with no elements; each iterator call returns Collections.emptyIterator().
 */
package com.calvotro.ibetter;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    public final Iterator iterator() {
        return Collections.emptyIterator();
    }
}
