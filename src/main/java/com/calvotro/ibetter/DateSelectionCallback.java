/*
 * Has one abstract method, so a lambda can implement it.
 */
package com.calvotro.ibetter;

/**
 * Told the date that a date picker settles on; month is 0-based, as in Calendar.
 */
public interface DateSelectionCallback {
    void onDateSelected(int year, int month, int day);
}
