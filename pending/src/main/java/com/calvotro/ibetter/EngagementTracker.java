/*
 * Measures how long the user has been engaged and reports it. logEngagement runs thread and
 * initialization checks and stamps the persisted last-active time while the runtime is active. It
 * rejects intervals under one second unless forced, builds an "_et" elapsed-time bundle with
 * screen parameters, logs it as an "_e" event when engagementType is false, and restarts the
 * timeout task. The constructor starts both timestamps at one elapsed-realtime reading.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public long sessionStartMs;
    public final EngagementTimeoutTask timer;
    public final SessionManager manager;
    public long lastEngagementMs;

    /**
     * currentTimeMs must come from the same elapsed-realtime clock as the constructor's reading,
     * or the differences below mix two clocks.
     */
    public final boolean logEngagement(long currentTimeMs, boolean force, boolean engagementType) {
        SessionManager eventRecorder = this.manager;

        eventRecorder.checkThread();
        eventRecorder.checkInitialized();

        MeasurementRuntime appContext = (MeasurementRuntime) eventRecorder.runtime;

        if (appContext.isActive()) {

            PersistedConfig mUserMeasurementConfig = eventRecorder.getPersistedConfig();

            mUserMeasurementConfig.lastActiveTime.set(System.currentTimeMillis());
        }

        // The one-second gate always measures from sessionStartMs; e.g. start 5000 and now 5800
        // gives 800, so an unforced call returns false and changes nothing.
        long timeSinceLastEventMs = currentTimeMs - sessionStartMs;

        if (!force && timeSinceLastEventMs < 1000) {
            eventRecorder.getLogger().verbose.log(timeSinceLastEventMs, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }

        if (!engagementType) {
            // Only this path reports time since lastEngagementMs: with lastEngagementMs 2000 and
            // now 7000, "_et" is 5000; otherwise it is time since sessionStartMs.
            timeSinceLastEventMs = currentTimeMs - lastEngagementMs;
            lastEngagementMs = currentTimeMs;
        }

        eventRecorder.getLogger().verbose.log(timeSinceLastEventMs, "Recording user engagement, ms");

        Bundle properties = new Bundle();
        properties.putLong("_et", timeSinceLastEventMs);

        boolean shouldTimestampFrames = !appContext.settings.isEnabled();

        Bundle configIndicators = eventRecorder.getScreenService().getScreenParams(shouldTimestampFrames);

        BundleUtils.mergeInto(configIndicators, properties, true);

        if (!engagementType) {
            eventRecorder.getEventLogger().logEvent("auto", "_e", properties);
        }

        // Every accepted call, forced or not, resets the start point and re-arms the timer,
        // cancelling any pending run first.
        sessionStartMs = currentTimeMs;
        DelayedTask engagementTimer = this.timer;

        engagementTimer.cancel();
        long delayMs = ConfigFlags.engagementDelay.get(null);
        engagementTimer.schedule(delayMs);

        return true;
    }


    public EngagementTracker(SessionManager sessionManager) {
        this.manager = sessionManager;
        this.timer = new EngagementTimeoutTask(this, (MeasurementRuntime) sessionManager.runtime);
        this.sessionStartMs = SystemClock.elapsedRealtime();
        this.lastEngagementMs = this.sessionStartMs;
    }
}
