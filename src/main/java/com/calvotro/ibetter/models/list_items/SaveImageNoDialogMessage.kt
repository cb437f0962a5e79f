/*
 * Singleton lambda that returns a fixed log text when invoked.
 */
package com.calvotro.ibetter.models.list_items

internal object SaveImageNoDialogMessage: () -> String {
    override fun invoke(): String = "bg | not need show dialog"
}
