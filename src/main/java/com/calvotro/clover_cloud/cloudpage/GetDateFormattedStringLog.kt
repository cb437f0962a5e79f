/*
 * Formats the arguments of a date-formatting request into one log line when invoked; a null
 * customLocale prints as "null".
 */
package com.calvotro.clover_cloud.cloudpage

internal class GetDateFormattedStringLog(val timestamp: Double, val format: String, val localized: Boolean, val customLocale: String?) : Function0<String> {
    override fun invoke(): String {
        return "getDateFormattedString timestamp:" + timestamp + " ,format:" + format + " ,localized:" + localized + " ,customLocale:" + customLocale 
    }
}
