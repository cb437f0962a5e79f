/*
 * Builds a debug message giving how much longer the loading dialog stays up.
 */
package com.calvotro.ibetter.models.list_items

class KeepDialogLog(
        private val restDialogDisplayMills: Long
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish keep dialog showing for another " + restDialogDisplayMills + "ms"
    }
}
