/*
 * Supplies the fixed log line that marks a background job's start.
 */
package com.calvotro.clover_cloud.cloudpage

object BgJobStartLog : () -> String {
    override fun invoke(): String {
        return "bg | job start"
    }
}
