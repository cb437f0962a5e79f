package com.calvotro.ibetter.models.list_items

/**
 * Reports how long the dialog delay job waited.
 */
class DialogDelayedMessage(private val dialogDelayMills: Long) : Function0<String> {
    /**
     * Log text including the delay, in milliseconds, that the job waited.
     */
    override fun invoke(): String {
        return "bg | dialogDelayJob delayed " + dialogDelayMills + "ms"
    }

}
