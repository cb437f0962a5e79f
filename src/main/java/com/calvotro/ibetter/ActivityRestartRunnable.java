/*
 * A Runnable that acts by kind on one activity. Only kind 0 does anything.
 */
package com.calvotro.ibetter;

import android.app.Activity;

/**
 * Kind 0: recreates the activity, so its screens reload from restored data.
 */
public final class ActivityRestartRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRestartRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // An activity that is already finishing is not recreated, since it is going away
                // anyway.
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
                break;
            default:
                break;
        }
    }
}
