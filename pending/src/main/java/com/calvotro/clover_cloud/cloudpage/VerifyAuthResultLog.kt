package com.calvotro.clover_cloud.cloudpage

import com.calvotro.ibetter.BooleanRef

/**
 * Lazy log message with the final verifyAuth result.
 */
class VerifyAuthResultLog(private val result: BooleanRef) : () -> String {
    override fun invoke(): String {
        return "verifyAuth result:${result.element}"
    }

}
