/*
 * Lambda that builds a log line giving how many more milliseconds the dialog stays shown.
 */
package com.calvotro.ibetter.models.list_items

internal class ShareImageKeepDialogMessage(
    private val restDialogDisplayMills: Long
) : () -> String {
    override fun invoke(): String = "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
}
