/*
 * Truncates the value to Int, for example 2.9 to 2, and fills it into a string-resource
 * MessageFormat pattern.
 */
package com.calvotro.ibetter

import android.content.Context
import java.text.MessageFormat

class FormatFloatFormatter(private val context: Context) : NJ() {

    override fun a(value: Float): String {
        return MessageFormat.format(context.getString(2131821153), value.toInt())
    }
}
