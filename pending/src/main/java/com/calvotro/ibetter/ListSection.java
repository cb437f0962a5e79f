/*
 * Holds a section name and its entry list; the constructor stores the given list reference as is,
 * with no copy and no null check.
 */
package com.calvotro.ibetter;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class ListSection {
    public static final int DEFAULT_VALUE = 0;
    public final List<SectionEntry> items;
    public final String name;

    static {
        // The returned list is not kept.
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ListSection(String name, List<SectionEntry> list2) {
        this.name = name;
        this.items = list2;
    }
}
