package com.calvotro.ibetter.models.list_items

/**
 * bg | not need show dialog
 */
object NotNeedDialogMessage: Function0<String> {
    /**
     * Log text used when no loading dialog is required.
     */
    override fun invoke(): String {
        return "bg | not need show dialog"
    }
}
