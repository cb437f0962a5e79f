/*
 * Runs one piece of work on a target chosen by kind.
 */
package com.calvotro.ibetter;

import android.view.View;

/**
 * Deferred work picked by kind. Kind 1: an honored list whose honor was cancelled is hidden (the
 * counterpart of MainThreadRunnable's kind 0).
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 1 does anything; any other kind makes run a no-op, and for kind 1 target must
        // be a HonoredListView.
        switch (kind) {
            case 1:
                ((HonoredListView) target).setVisibility(View.GONE);
                break;
        }
    }
}
