/*
 * Supplies the fixed debug text marking the dialog delay job's start.
 */
package com.calvotro.ibetter.models.list_items

/**
 * bg | dialogDelayJob start
 */
object DialogDelayStartMessage : Function0<String> {
    override fun invoke(): String {
        return "bg | dialogDelayJob start"
    }
}
