/*
 * Builds the dismissStatusNotification log line from the identifier when invoked; the line ends
 * with a trailing space.
 */
package com.calvotro.clover_cloud.cloudpage

internal class DismissStatusNotificationLog(val identifier: String) : Function0<String> {
    override fun invoke(): String {
        return "dismissStatusNotification identifier：" + identifier + " " 
    }
}
