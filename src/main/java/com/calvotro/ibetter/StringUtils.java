/*
 * All three methods return at the first null instead of throwing, and the private constructor
 * keeps the class from being instantiated.
 */
package com.calvotro.ibetter;

/**
 * Null-safe string checks used by the widget configure screens, the backup list and the URL handlers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** False when either argument is null. */
    public static boolean contains(CharSequence text, CharSequence search) {
        // An empty search or suffix matches any non-null text, so contains("abc", "") and
        // endsWith("abc", "") are both true.
        return text != null && search != null && text.toString().contains(search);
    }

    /** False when either argument is null. */
    public static boolean endsWith(CharSequence text, CharSequence suffix) {
        return text != null && suffix != null && text.toString().endsWith(suffix.toString());
    }

    /** True for null, empty, or whitespace only. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Scans up to the first non-whitespace character: " \t" is blank, while " a" stops at
        // index 1; an empty text is blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
