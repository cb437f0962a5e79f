/*
 * Lazily builds a debug log line giving how many more milliseconds the dialog stays visible after
 * the job finished.
 */
package com.calvotro.ibetter.models.list_items

class ShareKeepDialogMessage(
    private val restDialogDisplayMills: Long,
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
    }
}
