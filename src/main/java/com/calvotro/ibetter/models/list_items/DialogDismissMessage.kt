/*
 * Lazily builds a debug log line with the cancel flag, read when the message is invoked rather
 * than when it is constructed.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref

class DialogDismissMessage(
    private val isManualCanceled: Ref.BooleanRef,
) : Function0<String> {
    override fun invoke(): String {
        return "main | dialog dismiss, isManualCanceled: ${isManualCanceled.element}"
    }

}
