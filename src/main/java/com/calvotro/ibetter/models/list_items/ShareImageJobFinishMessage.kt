/*
 * Lambda that builds a log line for a finished background job when invoked, reading the shared
 * dialog flag at that moment.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

internal class ShareImageJobFinishMessage(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: BooleanRef
) : () -> String {
    /**
     * The text is built on each call, so later changes to isShowingDialog show up.
     */
    override fun invoke(): String =
        "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
}
