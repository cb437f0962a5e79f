/*
 * Builds a log line with the verification result, read from its shared holder when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

import kotlin.jvm.internal.Ref.BooleanRef

class VerifyAuthResultLog(private val result: BooleanRef) : () -> String {
    override fun invoke(): String {
        return "verifyAuth result:${result.element}"
    }

}
