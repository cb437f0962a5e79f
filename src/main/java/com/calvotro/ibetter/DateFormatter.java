/*
 * Static string helpers; the private constructor stops the class from being instantiated.
 */
package com.calvotro.ibetter;

/**
 * String joining that the compiler outlined from string templates.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        // The builder itself keeps the appended text: a builder holding "a", given "b" and "c",
        // returns "abc" and still holds it.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
