/*
 * Lenient string-to-number helpers that return null instead of throwing on malformed or
 * out-of-range input. Integers are parsed digit by digit in base 10 without using exceptions.
 */
package com.calvotro.ibetter

open class NumberParser : ActionBase() {
    companion object {
        @JvmStatic
        fun parseDoubleOrNull(value:String):Double? {
            return try {
                // The pattern check screens the input before parsing, and any
                // NumberFormatException that still occurs also yields null.
                if(PatternHolder.DOUBLE_PATTERN.pattern.matcher(value).matches()) {
                    // The string has already been validated, can always return non-null
                    java.lang.Double.parseDouble(value)
                } else null
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun parseIntOrNull(value:String):Int? {
            PlatformUtils.checkRadix(10)

            val length = value.length
            if (length == 0) return null

            val nagative: Boolean
            val min: Int
            val start: Int
            val firstChar = value[0]
            // Of the characters that sort below '0', only '+' and '-' are accepted; any other one,
            // or a sign on its own, gives null.
            if (firstChar < '0') {
                if (length == 1) return null

                nagative = when (firstChar) {
                    '-' -> true
                    '+' -> false
                    else -> return null
                }
                min = if (nagative) Int.MIN_VALUE else -Int.MAX_VALUE
                start = 1
            } else {
                nagative = false;
                min = -Int.MAX_VALUE
                start = 0
            }

            // Digits are accumulated as a negative number so that Int.MIN_VALUE fits. For
            // "-2147483648", result reaches -2147483640, is not below min + 8, and ends at
            // Int.MIN_VALUE. For "2147483648", -2147483640 < -2147483647 + 8, so null is returned.
            val limit = min / 10
            var result = 0

            for (i in start..length - 1) {
                // digitToIntOrNull accepts any Unicode decimal digit, not only ASCII ones.
                val digit = value[i].digitToIntOrNull() ?: return null
                if (result < limit) {
                    return null
                }
                result *= 10
                if (result < min + digit) {
                    return null
                }
                result -= digit
            }

            return if (nagative) result else -result
        }
    }
}
