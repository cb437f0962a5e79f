/*
 * Builds the canSegueTab log line from the tab name, only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class CanSegueTabLog(val name: String) : Function0<String> {
    override fun invoke(): String {
        return "canSegueTab name:$name" 
    }
}
