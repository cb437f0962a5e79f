/*
 * Runs a 30-second countdown with ignored one-second ticks; each time it finishes it marks
 * SessionTracker active and restarts itself, repeating until cancelled.
 */
package com.calvotro.clover_app.analytics;

import android.os.CountDownTimer;

import com.calvotro.ibetter.SessionTracker;

public final class InactivityTimer extends CountDownTimer {

    static final long PERIOD = 30 * 1000L; // 30 seconds

    public InactivityTimer(long inactivityPeriod) {
        super(inactivityPeriod, 1000L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ignored.
    }

    @Override
    public void onFinish() {
        SessionTracker.instance.setActive(true);
        start();
    }
}
