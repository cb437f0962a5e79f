/*
 * Prefixes the captured content with "printDebugString: " each time it is invoked.
 */
package com.calvotro.clover_cloud.cloudpage

internal class PrintDebugStringLambda(val content: String) : Function0<String> {
    override fun invoke(): String {
        return "printDebugString: ${content}"
    }
}
