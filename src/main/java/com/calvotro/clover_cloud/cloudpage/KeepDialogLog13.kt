/*
 * Builds a log line giving how many more milliseconds the dialog stays shown.
 */
package com.calvotro.clover_cloud.cloudpage

class KeepDialogLog13(private val restDialogDisplayMills: Long) : () -> String {

    override fun invoke(): String {
        return "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
    }
}
