/*
 * Hands out one random UUID string per install, kept under install_token in the private
 * PREFERENCE_NAME_POPUP prefs; the first call creates and saves it, and later calls read it back.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install token: made once on first use and kept in the app's prefs, the last fallback of
 * getDeviceId.
 */
public final class PopupPreferences {
    public static String getInstallToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_NAME_POPUP", Context.MODE_PRIVATE);
        String token = prefs.getString("install_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            // apply() updates the in-memory prefs at once, so a repeat call in the same process
            // already sees the token.
            prefs.edit().putString("install_token", token).apply();
        }
        return token;
    }
}
