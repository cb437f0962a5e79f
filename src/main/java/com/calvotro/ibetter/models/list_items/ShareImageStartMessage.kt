/*
 * Singleton lambda that returns the fixed log text for a job's start.
 */
package com.calvotro.ibetter.models.list_items

internal object ShareImageStartMessage: () -> String {
    override fun invoke(): String = "bg | job start"
}
