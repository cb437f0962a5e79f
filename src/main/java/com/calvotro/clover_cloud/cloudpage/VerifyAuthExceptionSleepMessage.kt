/*
 * Builds the debug message giving how many more milliseconds the dialog stays up after the job
 * finishes.
 */
package com.calvotro.clover_cloud.cloudpage

internal class VerifyAuthExceptionSleepMessage(
    private val restDialogDisplayMills: Long,
) : kotlin.jvm.functions.Function0<String> {
    @Override
    override fun invoke(): String = "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
}
