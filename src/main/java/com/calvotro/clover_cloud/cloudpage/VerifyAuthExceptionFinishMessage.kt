/*
 * Builds the debug message for a finished job. The two booleans are fixed at construction, while
 * isShowingDialog is read from its ref only when invoke runs.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref.BooleanRef

internal class VerifyAuthExceptionFinishMessage(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: BooleanRef,
) : kotlin.jvm.functions.Function0<String> {
    @Override
    override fun invoke(): String =
        "bg | job finish success:$isSuccess, isNeedLoadingDialog:$isNeedLoadingDialog, isShowing:${isShowingDialog.element}"
}
