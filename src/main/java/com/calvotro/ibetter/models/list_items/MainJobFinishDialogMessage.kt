/*
 * Builds a debug log line on demand for a job's end on the main side: success, the dialog's
 * minimum display time and the cancel flag, read at invoke time.
 */
package com.calvotro.ibetter.models.list_items

class MainJobFinishDialogMessage(
        private val isSuccess: kotlin.Boolean,
        private val dialogMinDisplayMills: kotlin.Long,
        private val isManualCanceled: kotlin.jvm.internal.Ref.BooleanRef) : kotlin.jvm.functions.Function0<kotlin.String> {

    override fun invoke(): kotlin.String {
        return "main | job finish success:$isSuccess, dismiss dialog after $dialogMinDisplayMills" + "ms, isManualCanceled: ${isManualCanceled.element}"
    }

}
