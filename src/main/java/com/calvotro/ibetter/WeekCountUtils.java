/*
 * Counts the calendar weeks, partial ones included, that a year spans for a given first weekday.
 */
package com.calvotro.ibetter;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Week counts of a year whose weeks start on a chosen weekday.
 */
public final class WeekCountUtils {

    private WeekCountUtils() {
    }

    /**
     * Counts the weeks that the days of the year fall in, the week of January 1 being week 1
     * (as Calendar's WEEK_OF_YEAR counts them with one minimal day in the first week).
     */
    public static int getWeekCount(int year, DayOfWeek startDay) {
        LocalDate firstDay = LocalDate.of(year, 1, 1);
        // These are the days of the first week before January 1. With January 1 a Thursday (4) and
        // Monday (1) as start, (4-1+7)%7 is 3, and 365 days give (3+364)/7+1 = 53 weeks.
        int leadingDays = (firstDay.getDayOfWeek().getValue() - startDay.getValue() + 7) % 7;
        return (leadingDays + firstDay.lengthOfYear() - 1) / 7 + 1;
    }
}
