/*
 * Supplies a background-job finish debug message as a Function0, so the text is built only when it
 * is invoked.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.functions.Function0

class ShareBgFinishLogA(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        // The showing flag is read through the shared ref at invoke time, not when the object is
        // constructed.
        return "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
    }
}
