/*
 * Extension on CSAndroidCldpPlatform that shows a status notification of the given style on the
 * current activity, passing the info value converted to text. The debug-message lambda is only
 * evaluated when AnalyticsTracker debugging is on, so the string is never built otherwise.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.ibetter.AnalyticsManager
import com.calvotro.ibetter.AnalyticsTracker

internal fun CSAndroidCldpPlatform.showStatusNotificationLambda(
    style: String,
    info: ExternalValue
) {
    val rl = {
        "showStatusNotification currentActivity:${AnalyticsManager.currentActivity} style：$style info：${info.stringValue()}"
    }
    // the debug message is only built when debugging is enabled
    if (AnalyticsTracker.debugEnabled) {
        rl.invoke()
    }

    // Nothing is shown when there is no current activity or when info converts to null. A null
    // statusNotificationManager also skips the call without an error.
    AnalyticsManager.currentActivity?.let {
        val debugInfo = info.stringValue()
        if (debugInfo != null) {
            statusNotificationManager?.showViewForStyle(it, style, debugInfo)
        }
    }
}
