/*
 * Supplies the fixed log line that marks a background job's start.
 */
package com.calvotro.ibetter.models.list_items

object SaveImageJobStartMessage : Function0<String> {
    override fun invoke(): String {
        return "bg | job start"
    }
}
