/*
 * Handles lifecycle start and stop events: on start it refreshes the session of every EventTracker
 * held in AppGlobals.cache and starts the 30-second InactivityTimer; on stop it marks
 * SessionTracker inactive and cancels the timer.
 */
package com.calvotro.clover_app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.LifecycleObserver;
import com.calvotro.ibetter.AppGlobals;
import com.calvotro.ibetter.SessionTracker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ApplicationLifecycle implements LifecycleObserver {

    public final InactivityTimer inactivityTimer =
            new InactivityTimer(InactivityTimer.PERIOD);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onAppStart() {
        // AppGlobals.cache must be a LinkedHashMap with EventTracker values, or these casts throw.
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) AppGlobals.cache).entrySet()) {
            ((EventTracker) entry.getValue()).getSession().updateSession();
        }
        inactivityTimer.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void onAppBackground() {
        SessionTracker.instance.setActive(false);
        inactivityTimer.cancel();
    }
}
