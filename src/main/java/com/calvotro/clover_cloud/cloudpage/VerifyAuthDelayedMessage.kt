/*
 * Builds a debug message naming the dialog delay, in milliseconds, given at construction.
 */
package com.calvotro.clover_cloud.cloudpage

internal class VerifyAuthDelayedMessage(
    private val dialogDelayMills: Long,
) : kotlin.jvm.functions.Function0<String> {
    @Override
    override fun invoke(): String = "bg | dialogDelayJob delayed ${dialogDelayMills}ms"
}
