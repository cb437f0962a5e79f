/*
 * Extends the base lock screen only to store the lock switch when a pattern flow ends, and
 * provides a helper that starts the screen with its mode.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.calvotro.ibetter.AppPreferences;
import com.calvotro.ibetter.LockBaseActivity;

/**
 * The app's lock screen. Mode 0 unlocks at start, 1 sets the pattern and turns the lock on, 2
 * changes the pattern, 3 checks it and turns the lock off.
 */
public class LockActivity extends LockBaseActivity {

    @Override
    public void onUnlocked() {
        // The lock switch (AppPreferences' "asfasfele") follows a pattern set (mode 1) or
        // removed (mode 3), in memory and stored.
        if (this.mode == 1 || this.mode == 3) {
            boolean enabled = this.mode == 1;
            AppPreferences.flagC = enabled;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("asfasfele", enabled).apply();
        }
        // The switch is written before the base unlock handling runs.
        super.onUnlocked();
    }

    public static final class Launcher {
        public static void start(Context context, int mode) {
            Intent intent = new Intent(context, LockActivity.class);
            // The mode goes in the "Mode" extra. startActivity is used, so no result comes back to
            // the caller.
            intent.putExtra("Mode", mode);
            context.startActivity(intent);
        }
    }
}
