/*
 * Lazily builds a fixed debug log line saying no dialog will be shown.
 */
package com.calvotro.ibetter.models.list_items

object DialogAlreadyDoneMessage : Function0<String> {
    override fun invoke(): String {
        return "bg | job already done, do not show dialog"
    }
}
