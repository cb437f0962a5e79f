/*
 * Implements ComparableSource with each of its four methods running throw null, which throws
 * NullPointerException, so any call on an instance fails at once.
 */
package com.calvotro.ibetter;

public final class NullComparable implements ComparableSource {
    @Override
    public final int compareTo(Object obj) {
        throw null;
    }

    @Override
    public final Descriptor getDescriptor() {
        throw null;
    }

    @Override
    public final Indexer getIndexer() {
        throw null;
    }

    @Override
    public final boolean isValid() {
        throw null;
    }
}
