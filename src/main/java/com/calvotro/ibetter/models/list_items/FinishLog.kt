/*
 * Builds a debug message when the job finishes; the showing flag is read when the message is
 * built, while isSuccess and isNeedLoadingDialog are fixed at construction.
 */
package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

class FinishLog(
        private val isSuccess: Boolean,
        private val isNeedLoadingDialog: Boolean,
        private val isShowingDialog: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        return "bg | job finish success:" + isSuccess + ", isNeedLoadingDialog:" + isNeedLoadingDialog +
                ", isShowing:" + isShowingDialog.element
    }
}
