package com.calvotro.ibetter;

import android.util.Log;

/**
 * Records the app's usage events (category, action, label).
 */
public final class AnalyticsTracker {
    /**
     * Set at start from the app's debug preference; events are then also written to the log.
     */
    public static boolean debugEnabled;

    public static void logClick(String screen, String action, String label) {
        logAppEvent(screen, action, label);
    }

    public static void logAppEvent(String category, String action, String label) {
        if (debugEnabled) {
            Log.d("AnalyticsTracker", category + " " + action + " " + label);
        }
    }
}
