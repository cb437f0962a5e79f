/*
 * Builds a background debug log line with the job's success, whether a loading dialog is needed
 * and the dialog-showing flag.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

class SaveImageJobStateMessage(
    val isSuccess: Boolean,
    val isNeedLoadingDialog: Boolean,
    val isShowingDialog: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
    }
}
