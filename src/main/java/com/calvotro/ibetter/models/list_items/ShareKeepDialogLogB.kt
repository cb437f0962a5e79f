/*
 * Supplies a debug message with how many more milliseconds the dialog remains visible once the
 * background job is done.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.functions.Function0

class ShareKeepDialogLogB(
    private val restDialogDisplayMills: Long
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
    }
}
