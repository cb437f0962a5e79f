/*
 * A static front that forwards the app's event calls to Analytics and gates its log output on
 * debugEnabled. Widget and share events go both to a named session and to firebase under the same
 * names. Main events are session events under the name main.
 */
package com.calvotro.ibetter;

import android.util.Log;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Records the app's usage events (category, action, label) through Analytics' sessions.
 */
public final class AnalyticsTracker {
    /**
     * Set at start from the app's debug preference; events are then also written to the log.
     */
    public static boolean debugEnabled;

    public static void logClick(String screen, String action, String label) {
        Analytics.logClick(screen, action, label);
    }

    public static void logAppEvent(String category, String action, String label) {
        Analytics.logAppEvent(category, action, label);
    }

    /**
     * The message is built only when debug is on.
     */
    public static void logDebug(String tag, Function0<String> message) {
        // With debug off, the supplier is never invoked, so building the string costs nothing.
        if (debugEnabled) {
            Log.d(tag, message.invoke());
        }
    }

    public static void logVerbose(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }

    public static void logError(String tag, String message, Exception e) {
        if (debugEnabled) {
            Log.e(tag, message, e);
        }
    }

    /**
     * An event of the main session; map holds extra parameters (may be null).
     */
    public static void logMainEvent(String category, String eventName, String label, Map<String, Object> map) {
        logSessionEvent("main", category, eventName, label, map);
    }

    /**
     * An event of the named session ("main", "widget").
     */
    @SuppressWarnings("unchecked")
    public static void logSessionEvent(String sessionName, String category, String eventName, String label, Map<String, Object> map) {
        // The double cast only changes the map's generic type for the call. The same map object is
        // passed, null included.
        Analytics.logSessionEvent(sessionName, category, eventName, label, (Map<String, Object>) (Map<?, ?>) map);
    }

    public static void logWidgetEvent(String eventName, String eventType, String label) {
        // Example: eventName open and eventType tap give the event open.tap in the widget session,
        // under category app.
        logSessionEvent("widget", "app", eventName + "." + eventType, label, null);
        logFirebaseEvent("app", eventName + "." + eventType, label);
    }

    public static void logShare(String slug, String value) {
        // The share's slug becomes the event name and value becomes the label, with no extra
        // parameters.
        logMainEvent("share", slug, value, null);
        logFirebaseEvent("share", slug, value);
    }

    /**
     * The firebase event's item_category is "slug|value", cut to 95 characters.
     */
    public static void logFirebaseEvent(String eventType, String slug, String value) {
        Analytics.logFirebaseEvent(eventType, slug, value);
    }
}
