/*
 * Lazily builds a fixed debug log line for the job exception toast.
 */
package com.calvotro.ibetter.models.list_items

object JobExceptionToastMessage : Function0<String> {
    override fun invoke(): String = "main | job exception toast"
}
