/*
 * Static helpers for list access, string building, map-to-writer output and month arrays,
 * alongside an instance that serves as the Sentry options configuration.
 */
package com.calvotro.ibetter;

import io.sentry.ILogger;
import io.sentry.ObjectWriter;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One class serving several interfaces; kind picks the behaviour. As the crash reporter's
 * configuration it leaves the options as they are. The library lambdas that were merged into it
 * wait in pending/ as ComponentLambdas.
 */
public final class MultiPurposeHelper implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    /**
     * Month numbers 1 to 12, the source that copyPrefix copies from.
     */
    public static final int[] MONTHS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    public final int kind;

    public MultiPurposeHelper(int i) {
        this.kind = i;
    }

    /**
     * Counts from the end: i = 1 returns the last element, and i = 0 or i greater than the size
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * Appends to whatever the builder already holds; with an empty builder, (true, "/", false)
     * returns "true/false".
     */
    public static String appendFlags(StringBuilder sb, boolean z, String str, boolean z2) {
        sb.append(z);
        sb.append(str);
        sb.append(z2);
        return sb.toString();
    }

    public static StringBuilder concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Builds the str + value + str2 piece on its own and then appends it; callers see the result
     * only through sb.
     */
    public static void appendLong(String str, long value, String str2, StringBuilder sb) {
        sb.append(new StringBuilder(str).append(value).append(str2).toString());
    }

    /**
     * Reads the map under key str and writes the value under the name str2; a missing key makes
     * get return null, and that null is passed to writer.value.
     */
    public static void writeEntry(ConcurrentHashMap concurrentHashMap, String str, ObjectWriter writer, String str2, ILogger iLogger) throws IOException {
        Object obj = concurrentHashMap.get(str);
        writer.name(str2);
        writer.value(iLogger, obj);
    }

    /**
     * Converts a 1-based i to 0-based, so 5 gives 4; i = 0 takes the throw null path, which raises
     * NullPointerException.
     */
    public static int toZeroBased(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    /**
     * i must be between 0 and 12: copyPrefix(3) returns {1, 2, 3}, and a negative i or one above
     * 12 throws.
     */
    public static int[] copyPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(MONTHS, 0, iArr, 0, i);
        return iArr;
    }

    @Override
    public void configure(SentryAndroidOptions value) {
    }
}
