// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry
// here serves. Plain stand-in: the app takes the process's instance at start and logs its events
// to it; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Drops the event here, while Firebase Analytics records and uploads it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
