/*
 * Joins prefix, year, separator and index in that order, e.g. ("report_y_", 2024, "_w_", 7) gives
 * "report_y_2024_w_7".
 */
package com.calvotro.ibetter;

/**
 * Builds the preference keys of the week and month reports, e.g. "report_y_2024_w_7".
 */
public final class KeyFormatter {
    public static String format(int year, int index, String prefix, String separator) {
        return prefix + year + separator + index;
    }
}
