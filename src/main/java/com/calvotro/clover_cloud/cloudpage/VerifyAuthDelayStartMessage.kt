/*
 * Supplies the fixed debug text logged when the dialog delay job starts.
 */
package com.calvotro.clover_cloud.cloudpage

internal object VerifyAuthDelayStartMessage : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String = "bg | dialogDelayJob start"
}
