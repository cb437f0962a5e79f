/*
 * Lazily builds a debug log line giving the dialog delay in milliseconds passed to the
 * constructor.
 */
package com.calvotro.ibetter.models.list_items

class DialogDelayMessage(
    private val dialogDelayMills: Long,
) : Function0<String> {
    override fun invoke(): String {
        return "bg | dialogDelayJob delayed ${dialogDelayMills}ms"
    }
}
