/*
 * A function object over two id lists: each id leaves both the in-memory map and the matching
 * preferences editor, and each editor is written once with apply after its loop rather than once
 * per id.
 */
package com.calvotro.ibetter

/**
 * Drops the given event ids and session ids from the analytics store: from its maps and from the
 * two preference files they are kept in.
 */
class DeleteLocalDataCallback : (List<String>, List<String>) -> Unit {
    override fun invoke(eventIdList: List<String>, sessionIdList: List<String>) {
        val context = AnalyticsStore.getAppContext().applicationContext
        // Mode 0 is Context.MODE_PRIVATE.
        val events = context.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_EVENT", 0).edit()
        for (id in eventIdList) {
            AnalyticsStore.eventMap.remove(id)
            events.remove(id)
        }
        events.apply()
        val sessions = context.getSharedPreferences("PREFERENCE_NAME_ANALYTICS_SESSION", 0).edit()
        for (id in sessionIdList) {
            AnalyticsStore.sessionMap.remove(id)
            sessions.remove(id)
        }
        sessions.apply()
    }
}
