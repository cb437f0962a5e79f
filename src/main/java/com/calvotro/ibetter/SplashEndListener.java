/*
 * Finishes the splash sequence when its animation ends by removing the overlay from its container.
 * Then, only if the host main activity is at least started, it loads preferences, clears the
 * first-open flag, and either opens the lock screen or runs the activity's startup tasks.
 */
package com.calvotro.ibetter;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.calvotro.ibetter.ui.activity.LockActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final FrameLayout overlay;
    public final ActivityRef host;

    public SplashEndListener(ViewGroup viewGroup, FrameLayout view, ActivityRef host) {
        this.container = viewGroup;
        this.overlay = view;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        // The overlay is removed before the lifecycle check, so it goes away even when the
        // activity is stopped.
        this.container.removeView(this.overlay);

        int defaultTab = MainActivity.DEFAULT_TAB;
        // The host must hold a MainActivity; any other activity makes this cast throw.
        final MainActivity activity = (MainActivity) this.host.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Lifecycle states are ordered, so this accepts STARTED and RESUMED and does nothing
        // further otherwise.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            if (!AppPreferences.initialized) {
                AppPreferences.loadPreferences(activity);
            }

            if (AppPreferences.firstOpen) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // The flag is saved asynchronously with apply and also cleared in memory, so later
                // calls skip this block.
                sharedPreferences.edit().putBoolean("PREFERENCE_FIRST_OPEN", false).apply();
                AppPreferences.firstOpen = false;
            }

            if (!AppPreferences.initialized) {
                AppPreferences.loadPreferences(activity);
            }

            if (AppPreferences.flagC) {
                final Intent intent = new Intent(activity, LockActivity.class);
                intent.putExtra("Mode", 0);
                // Request code 9001 identifies the lock screen's result when it returns to the
                // activity.
                activity.startActivityForResult(intent, 9001);
            } else {
                activity.checkStartupTasks();
            }
        }
    }
}
