/*
 * Builds a background-job finish log line; the dialog-showing flag is read from its shared holder
 * when invoked, not when constructed.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref.BooleanRef

class BgJobFinishLog2(
    private val isSuccess: Boolean,
    private val isNeedLoadingDialog: Boolean,
    private val isShowingDialog: BooleanRef
) : () -> String {

    override fun invoke(): String {
        return "bg | job finish success:${isSuccess}, isNeedLoadingDialog:${isNeedLoadingDialog}, isShowing:${isShowingDialog.element}"
    }
}
