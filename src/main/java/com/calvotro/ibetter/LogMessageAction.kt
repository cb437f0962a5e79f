/*
 * Builds a log message string from firstText and capturedB; caseIndex 0 gives a sync-push message,
 * any other value a navigation message.
 */
package com.calvotro.ibetter

import com.calvotro.clover_cloud.net_controller.CSSyncController

class LogMessageAction(val firstText: String, val capturedB: Any?, val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(caseIndex) {
            0 -> {
                val clazz = capturedB as CSSyncController
                val syncString = firstText
                "pushSyncData syncString:$syncString mIsDebug:false"
            }
            else -> {
                val urlHost = firstText
                // A null capturedB shows as urlPath:null in the text.
                val navUrl = capturedB as String?
                "navigateTo scheme:null  urlHost:$urlHost urlPath:$navUrl"
            }
        }

    }
}
