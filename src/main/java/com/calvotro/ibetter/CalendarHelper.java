/*
 * Static helpers over java.util.Calendar: counting days in local time, week numbers and week
 * bounds based on the user's first weekday, and date and ordinal text. Every week method sets the
 * minimal days in the first week to 1, so all of them agree on which week a date belongs to.
 */
package com.calvotro.ibetter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar arithmetic and date texts. Weeks start on the weekday kept in the app's preferences
 * (AppPreferences.getFirstDayOfWeek, a Calendar weekday constant), and week 1 is the week of January 1.
 */
public final class CalendarHelper {
    /** Full weekday names indexed by Calendar.DAY_OF_WEEK (index 0 is empty), loaded once. */
    public static String[] weekdays;

    private CalendarHelper() {
    }

    /** Sets the time of day to midnight, keeping the date. */
    public static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY is used rather than HOUR, so an afternoon time also ends at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calendar days from the second date to the first, each read in its own time zone: positive
     * when the first date is later, 0 on the same day.
     */
    public static long daysBetween(Calendar first, Calendar second) {
        return dayNumber(first) - dayNumber(second);
    }

    private static long dayNumber(Calendar calendar) {
        // Adds the zone and daylight offsets to the UTC millis to get local wall-clock millis.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET);
        // floorDiv rounds dates before 1970 down: one hour before local midnight of 1970-01-01 is
        // -3600000 ms, which is day -1, where plain division would give day 0.
        return Math.floorDiv(localMillis, TimeUnit.DAYS.toMillis(1));
    }

    public static int getWeekOfYear(Context context, Calendar calendar) {
        // Works on a copy, so the caller's calendar keeps its own week settings.
        Calendar c = (Calendar) calendar.clone();
        c.setFirstDayOfWeek(AppPreferences.getFirstDayOfWeek(context));
        // Late December days that share a week with January 1 report week 1.
        c.setMinimalDaysInFirstWeek(1);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /** Midnight of the first day of the given week of the year. */
    public static Calendar getWeekStartCalendar(int year, Context context, int week) {
        int firstDay = AppPreferences.getFirstDayOfWeek(context);
        Calendar c = new GregorianCalendar();
        // Clearing drops the current time, so the result lands at midnight.
        c.clear();
        c.setFirstDayOfWeek(firstDay);
        c.setMinimalDaysInFirstWeek(1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.WEEK_OF_YEAR, week);
        c.set(Calendar.DAY_OF_WEEK, firstDay);
        // Forces the set fields to resolve into a date now. Week 1 can start in the previous year:
        // when January 1 is a Wednesday and weeks start on Sunday, week 1 starts three days
        // earlier.
        c.getTimeInMillis();
        return c;
    }

    /** The last millisecond of the last day of the given week of the year. */
    public static Calendar getWeekEndCalendar(int year, Context context, int week) {
        Calendar c = getWeekStartCalendar(year, context, week);
        c.add(Calendar.DAY_OF_MONTH, 7);
        // Seven days after a Sunday midnight is the next Sunday midnight; one millisecond back
        // from that is Saturday 23:59:59.999.
        c.add(Calendar.MILLISECOND, -1);
        return c;
    }

    /**
     * The date as text in one of the app's styles: 7 and 14 date and time, 9 the numeric date,
     * 10 the Chinese date, 12 and 18 the date with a short month, 13 and 17 month and year,
     * 16 month and day, 19 short month and year, 8 the short month alone.
     */
    public static String formatDate(Calendar calendar, int style) {
        String pattern;
        switch (style) {
            case 7:
            case 14:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 10:
                pattern = "yyyy年M月d日";
                break;
            case 12:
            case 18:
                pattern = "MMM d, yyyy";
                break;
            case 13:
            case 17:
                pattern = "MMMM yyyy";
                break;
            case 8:
                pattern = "MMM";
                break;
            case 16:
                pattern = "MMM d";
                break;
            case 19:
                pattern = "MMM yyyy";
                break;
            case 9:
            default:
                pattern = "yyyy-MM-dd";
                break;
        }
        // Month names follow the device locale, while the pattern's literal characters are kept as
        // written.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Formats in the calendar's own zone rather than the device default.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** 1st, 2nd, 3rd, 4th, ... 11th, 12th, 13th, 21st. */
    public static String toOrdinal(int number) {
        // Example: 112 has lastTwo 12 and gives 112th, and 21 gives 21st. Negative numbers have
        // negative remainders, so they always end in th.
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) return number + "th";
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }
}
