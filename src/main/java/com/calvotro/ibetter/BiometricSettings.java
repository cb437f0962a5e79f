/*
 * load reads the flag once and stores it in static fields that the rest of the app reads directly.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * Whether the lock screen offers the fingerprint, kept in the same preferences file that
 * LockBaseActivity reads for a custom key. Loaded once into the static fields.
 */
public final class BiometricSettings {
    public static final String PREFERENCE_NAME = "CS_PREFERENCE_NAME_BIO_ENABLE";
    public static final String KEY = "CS_PREFERENCE_KEY_BIO_ENABLE";
    public static boolean loaded;
    public static boolean enabled;

    public static void load(Context context) {
        loaded = true;
        // The application context holds no activity alive; the flag stays false until something
        // stores true.
        enabled = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
