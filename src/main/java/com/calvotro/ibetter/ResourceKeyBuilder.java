/*
 * Joins a prefix and a number into one key, prefix first: build(3, "star") gives "star3", and
 * build(-1, "x") gives "x-1".
 */
package com.calvotro.ibetter;

/**
 * Builds resource and asset keys from a prefix and a number, e.g. "star3" or "other_7".
 */
public final class ResourceKeyBuilder {

    private ResourceKeyBuilder() {
    }

    public static String build(int number, String prefix) {
        return prefix + number;
    }
}
