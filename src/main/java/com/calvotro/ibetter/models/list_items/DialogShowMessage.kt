/*
 * Lazily builds a fixed debug log line marking that the dialog is shown.
 */
package com.calvotro.ibetter.models.list_items

object DialogShowMessage : Function0<String> {
    override fun invoke(): String {
        return "main | show dialog"
    }
}
