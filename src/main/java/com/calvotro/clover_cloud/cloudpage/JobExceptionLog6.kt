/*
 * Builds a job-exception log line that contains the full stack trace.
 */
package com.calvotro.clover_cloud.cloudpage

class JobExceptionLog6(private val e: Exception) : () -> String {

    override fun invoke(): String {
        return "bg | job threw exception:${e.stackTraceToString()}"
    }
}
