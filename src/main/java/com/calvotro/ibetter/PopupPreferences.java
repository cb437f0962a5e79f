package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Values the app keeps across starts in its own preferences file.
 */
public final class PopupPreferences {
    /**
     * A random id made on the first call after install and kept from then on.
     */
    public static String getInstallToken(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("PREFERENCE_NAME_CLOVER_APP", Context.MODE_PRIVATE);
        String token = preferences.getString("CS_PREFERENCE_KEY_INSTALL_TOKEN", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("CS_PREFERENCE_KEY_INSTALL_TOKEN", token).apply();
        }
        return token;
    }
}
