/*
 * Records an event by building it from the current session's ids. It then stores both the event
 * JSON and a fresh session JSON in the shared caches.
 */
package com.calvotro.clover_app.analytics

import com.calvotro.ibetter.AnalyticsStore

class EventTracker(val session: CSAnalyticsSession) {

    fun trackEvent(category: String?, eventName: String, value: String?, params: Map<String?, Any?>?) {
        val event = CSAnalyticsEvent(
            session_id = session.session_id,
            app_id = session.app_id,
            app_target = session.app_target,
            category = category,
            event = eventName,
            value = value,
            params = params
        )

        val sessionJson = session.build()
        val eventJson = event.build()
        // The session entry is keyed by session id, so each event in the same session overwrites
        // it with the latest duration.
        AnalyticsStore.eventCache[event.event_id] = eventJson
        AnalyticsStore.sessionCache[session.session_id] = sessionJson
    }

}
