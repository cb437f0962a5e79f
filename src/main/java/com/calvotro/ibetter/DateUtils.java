/*
 * Lazily builds locale month and weekday labels and keeps them in public static fields: each
 * getter fills its field on first use and returns the same array afterwards. Setting a field back
 * to null makes the next call rebuild it from the current default locale. getShortWeekdayNames and
 * getWeekStringShort both draw on cachedLabels, the first through a copy of its own.
 */
package com.calvotro.ibetter;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Month and weekday names of the default locale, cached; AppApplication clears the caches when
 * the locale changes so that they are rebuilt in the new language.
 */
public final class DateUtils {
    public static String[] shortMonthNames;
    public static String[] shortWeekdayNames;
    /**
     * Short weekday names indexed by Calendar.DAY_OF_WEEK (index 0 is empty).
     */
    public static String[] cachedLabels;

    private DateUtils() {
    }

    /**
     * Twelve names, January first.
     */
    public static String[] getShortMonthNames() {
        String[] names = shortMonthNames;
        if (names == null) {
            // getShortMonths gives thirteen entries, the last for calendars with a thirteenth
            // month; copyOf keeps January through December.
            names = Arrays.copyOf(DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths(), 12);
            shortMonthNames = names;
        }
        return names;
    }

    /**
     * Short weekday names indexed by Calendar.DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday); index 0 is
     * empty, as with DateFormatSymbols.
     */
    public static String[] getShortWeekdayNames() {
        String[] names = shortWeekdayNames;
        if (names == null) {
            // A clone, so edits to the returned array leave the labels behind getWeekStringShort
            // unchanged.
            names = getWeekLabels().clone();
            shortWeekdayNames = names;
        }
        return names;
    }

    /**
     * The short name of a Calendar.DAY_OF_WEEK value, 1 (Sunday) to 7 (Saturday).
     */
    public static String getWeekStringShort(Context context, int dayOfWeek) {
        return getWeekLabels()[dayOfWeek];
    }

    private static String[] getWeekLabels() {
        String[] labels = cachedLabels;
        if (labels == null) {
            labels = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
            cachedLabels = labels;
        }
        return labels;
    }
}
