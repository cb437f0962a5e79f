/*
 * Lazily builds a debug log line with the job's success, whether a loading dialog is needed, and
 * whether the dialog is showing. The last value is read at invoke time.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref

class ShareJobFinishMessage(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: Ref.BooleanRef,
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
    }
}
