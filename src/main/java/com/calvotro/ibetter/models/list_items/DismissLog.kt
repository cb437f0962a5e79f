/*
 * Builds a debug message on dismissal; the cancel flag is read when the message is built, not when
 * this object is created.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

class DismissLog(
        private val isManualCanceled: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        return "main | dialog dismiss, isManualCanceled: " + isManualCanceled.element
    }
}
