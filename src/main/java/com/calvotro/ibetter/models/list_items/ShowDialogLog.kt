/*
 * Supplies a fixed debug message for showing the dialog.
 */
package com.calvotro.ibetter.models.list_items

object ShowDialogLog : Function0<String> {
    override fun invoke(): String = "main | show dialog"
}
