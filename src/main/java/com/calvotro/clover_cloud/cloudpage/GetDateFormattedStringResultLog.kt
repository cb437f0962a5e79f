/*
 * Logs a date-formatting request's timestamp and format with its result; a null result prints as
 * "null".
 */
package com.calvotro.clover_cloud.cloudpage

internal class GetDateFormattedStringResultLog(val timestamp: Double, val format: String, val thisApply: String?) : Function0<String> {
    override fun invoke(): String {
        return "getDateFormattedString timestamp:" + timestamp + " ,format:" + format + " ,result:" + thisApply
    }
}
