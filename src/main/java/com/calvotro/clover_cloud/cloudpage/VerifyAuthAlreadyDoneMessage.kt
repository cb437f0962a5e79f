/*
 * Supplies the fixed debug text saying the job already finished, so no dialog is shown.
 */
package com.calvotro.clover_cloud.cloudpage

internal object VerifyAuthAlreadyDoneMessage : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String = "bg | job already done, do not show dialog"
}
