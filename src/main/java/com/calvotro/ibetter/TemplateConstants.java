/*
 * Holds the constant DEFAULT_VALUE, assigned 0 when the class is first initialized.
 */
package com.calvotro.ibetter;

import java.util.regex.Pattern;

public final class TemplateConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;

        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
