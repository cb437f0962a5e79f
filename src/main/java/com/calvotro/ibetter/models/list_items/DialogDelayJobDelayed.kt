/*
 * Builds a debug message reporting the dialog job's delay in milliseconds.
 */
package com.calvotro.ibetter.models.list_items

class dialogDelayedCaptureFlag(private val dialogDelayMills: Long) : Function0<String> {
    override fun invoke(): String = "bg | dialogDelayJob delayed ${dialogDelayMills}ms"
}
