/*
 * Builds a debug message that reports the dialog delay in milliseconds.
 */
package com.calvotro.ibetter.models.list_items

class DelayedLog(
        private val dialogDelayMills: Long
) : Function0<String> {
    override fun invoke(): String {
        return "bg | dialogDelayJob delayed " + dialogDelayMills + "ms"
    }
}
