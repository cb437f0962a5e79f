/*
 * Builds a debug log line on demand, saying how many more milliseconds the progress dialog stays
 * shown.
 */
package com.calvotro.ibetter.models.list_items

class KeepDialogMessage(private val restDialogDisplayMills: kotlin.Long) : kotlin.jvm.functions.Function0<kotlin.String> {

    override fun invoke(): kotlin.String {
        return "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
    }

}
