package com.calvotro.ibetter.models.list_items

/**
 * bg | job already done, do not show dialog
 */
object JobAlreadyDoneMessage: Function0<String> {
    /**
     * Log text used when the job finished before the dialog appeared.
     */
    override fun invoke(): String {
        return "bg | job already done, do not show dialog";
    }
}
