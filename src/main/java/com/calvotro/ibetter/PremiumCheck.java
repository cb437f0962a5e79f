/*
 * Caches cloud sync settings from one private preferences file in static fields. The first getter
 * call loads all of them at once; setters update the cache and write the file. Marking an upload
 * as pending also starts a background sync task and refreshes the payment state.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;

public final class PremiumCheck {
    /**
     * Set before loading, so later getters return the cache without rereading the file.
     */
    public static boolean initialized = false;
    public static boolean cloudReady = false;
    public static boolean cloudPaused = false;
    public static boolean syncEnabled = false;
    public static boolean uploadPending = false;
    public static boolean syncing = false;
    public static boolean syncQueued = false;
    public static int uploadPerPage = 0;

    public static String lastSyncString = null;
    public static String aliResultInfo = null;
    public static String pendingUploadKey = null;
    public static String pendingSyncKey = null;

    public static long lastSyncTime = 0;

    public static SharedPreferences getPrefs(Context context) {
        // The application context is used so the same file is reached from any caller's context.
        return context.getApplicationContext().getSharedPreferences("CS_PREFERENCE_NAME_CLOUD_DEFAULE", Context.MODE_PRIVATE);
    }

    public static void loadSettings(Context context) {
        PremiumCheck.initialized = true;
        PremiumCheck.syncEnabled = getPrefs(context).getBoolean("CS_PREFERENCE_KEY_SYNC_ENABLE", false);
        PremiumCheck.uploadPerPage = getPrefs(context).getInt("CS_PREFERENCE_KEY_UPLOAD_PER_PAGE", 0);
        // A missing entry gives the string "0", not null.
        PremiumCheck.lastSyncString = getPrefs(context).getString("CS_PREFERENCE_KEY_LAST_SYNC_STRING", "0");
        PremiumCheck.lastSyncTime = getPrefs(context).getLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", 0);
        getPrefs(context).getString("CS_PREFERENCE_KEY_aiv", null);
        PremiumCheck.aliResultInfo = getPrefs(context).getString("CS_PREFERENCE_KEY_ALI_RESULT_INFO", null);
        PremiumCheck.uploadPending = getPrefs(context).getBoolean("CPKIUP", false);
   }

    public static boolean isSyncEnabled(Context context) {
        if (!PremiumCheck.initialized) {
            loadSettings(context);
        }
        return PremiumCheck.syncEnabled;
    }

    /**
     * Returns the cached "CPKIUP" flag, loading settings first if needed.
     */
    public static boolean isSyncInitDone(Context context) {
        if (!PremiumCheck.initialized) {
            loadSettings(context);
        }
        return PremiumCheck.uploadPending;
    }

   public static void setUploadPending(Context context, boolean pending) {
        if (pending) {
            // The task is queued only when pending is true, and before the cache and file change.
            ExecutorHelper.getExecutor().execute(new SyncTask3());
        }

        uploadPending = pending;
        // apply writes the file in the background; the static field already holds the new value.
        getPrefs(context).edit().putBoolean("CPKIUP", pending).apply();
        PaymentManager.Companion.getFactory().getInstance(context).refreshProState();
    }

    public static void setSyncEnabled(Context context, boolean enable) {
        // Updates the cache even if settings were never loaded; a later first load reads this
        // value back from the preferences.
        syncEnabled = enable;
        getPrefs(context).edit().putBoolean("CS_PREFERENCE_KEY_SYNC_ENABLE", enable).apply();
    }
}
