/*
 * Supplies the main-thread finish debug message as a Function0, covering success, the minimum
 * dialog display time and the cancel flag.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

class ShareFinishLogB(
    private val isSuccess: Boolean,
    private val dialogMinDisplayMills: Long,
    private val isManualCanceled: BooleanRef,
) : Function0<String> {
    override fun invoke(): String {
        // The cancel value comes from the ref at invoke time.
        return "main | job finish success:$isSuccess, dismiss dialog after ${dialogMinDisplayMills}ms, isManualCanceled: ${isManualCanceled.element}"
    }
}
