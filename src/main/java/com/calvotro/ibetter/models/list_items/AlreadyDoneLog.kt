/*
 * Supplies a fixed debug message for a background job that has already finished.
 */
package com.calvotro.ibetter.models.list_items

object AlreadyDoneLog : Function0<String> {
    override fun invoke(): String {
        return "bg | job already done, do not show dialog"
    }
}
