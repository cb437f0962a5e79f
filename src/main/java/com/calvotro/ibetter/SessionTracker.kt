/*
 * One shared instance holds the flag; setActive(true) also flushes the stored events through
 * AnalyticsStore.flushEvents(true), while setActive(false) only clears it.
 */
package com.calvotro.ibetter

/**
 * Whether the app is in use: the inactivity timer marks it active every 30 seconds while the app
 * is in the foreground, and each mark sends the stored analytics; going to the background clears
 * the mark.
 */
class SessionTracker {
    @JvmField
    var active = false

    fun setActive(active: Boolean) {
        this.active = active
        if (active) {
            AnalyticsStore.flushEvents(true)
        }
    }

    companion object {
        @JvmField
        val instance = SessionTracker()
    }
}
