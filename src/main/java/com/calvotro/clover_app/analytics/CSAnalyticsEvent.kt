/*
 * Holds one analytics event, defaulting its id to a fresh UUID and its time to Unix seconds, and
 * turns itself into JSON with Gson.
 */
package com.calvotro.clover_app.analytics

import com.calvotro.ibetter.IntentUtils
import com.google.gson.Gson

class CSAnalyticsEvent(
    val session_id: String, val app_id: String, val app_target: String,
    val event_id: String = IntentUtils.randomUuid(), val time: Long = System.currentTimeMillis() / 1000,
    val category: String?, val event: String,
    val value: String? = null, val params: Map<String?, Any?>? = null,
) {
    companion object Builder {
        const val PageViewEventName = "TODO"
    }

    fun build(): String {
        return Gson().toJson(this)
    }
}
