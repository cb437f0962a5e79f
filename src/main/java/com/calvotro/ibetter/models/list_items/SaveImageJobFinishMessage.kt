/*
 * Builds a debug log line giving a save job's success, its dialog dismiss delay and the current
 * manual-cancel flag.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

class SaveImageJobFinishMessage(
    val isSuccess: Boolean,
    val dialogMinDisplayMills: Long,
    val isManualCanceled: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        return "main | job finish success:$isSuccess, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: ${isManualCanceled.element}"
    }
}
