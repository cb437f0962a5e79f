package com.calvotro.clover_cloud.cloudpage

/**
 * Debug text for when the caller asked for no loading dialog.
 */
internal object VerifyAuthNoDialogMessage : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String = "bg | not need show dialog"
}
