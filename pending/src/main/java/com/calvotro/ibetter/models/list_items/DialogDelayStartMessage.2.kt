package com.calvotro.ibetter.models.list_items

/**
 * Lazy log text for the start of the delayed dialog job.
 */
object DialogDelayStartMessage : Function0<String> {
    override fun invoke(): String {
        return "bg | dialogDelayJob start"
    }
}
