/*
 * Supplies a fixed debug message marking the start of the dialog delay.
 */
package com.calvotro.ibetter.models.list_items

object DelayJobStartLog : Function0<String> {
    override fun invoke(): String = "bg | dialogDelayJob start"
}
