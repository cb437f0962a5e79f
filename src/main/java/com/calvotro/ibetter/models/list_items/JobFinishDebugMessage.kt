/*
 * Builds a debug log line for a background job's end on demand, reading the shared dialog-showing
 * flag only when the text is requested.
 */
package com.calvotro.ibetter.models.list_items

class JobFinishDebugMessage(
        private val isSuccess: kotlin.Boolean,
        private val isNeedLoadingDialog: kotlin.Boolean,
        private val isShowingDialog: kotlin.jvm.internal.Ref.BooleanRef) : kotlin.jvm.functions.Function0<kotlin.String> {

    override fun invoke(): kotlin.String {
        // The flag is read through its shared reference, so the text shows its value at log time,
        // not at construction.
        return "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
    }

}
