/*
 * Supplies a fixed debug message for the failure toast step.
 */
package com.calvotro.ibetter.models.list_items

object ExceptionToastLog : Function0<String> {
    override fun invoke(): String = "main | job exception toast"
}
