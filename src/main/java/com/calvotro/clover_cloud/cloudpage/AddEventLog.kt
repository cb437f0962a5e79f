/*
 * Supplies the constant log text "addEvent" when invoked as a Function0.
 */
package com.calvotro.clover_cloud.cloudpage

internal object AddEventLog : Function0<String> {
    override fun invoke(): String = "addEvent"
}
