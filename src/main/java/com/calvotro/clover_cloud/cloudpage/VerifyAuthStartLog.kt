/*
 * Builds a log line that names the thread starting verification.
 */
package com.calvotro.clover_cloud.cloudpage

object VerifyAuthStartLog : () -> String {
    override fun invoke(): String {
        return "verifyAuth start thread:${Thread.currentThread().name}"
    }

}
