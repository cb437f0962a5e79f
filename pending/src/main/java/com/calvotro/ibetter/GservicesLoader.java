/*
 * Reads a string setting by key through a FlowTransform and returns null whenever it can't. A
 * process-wide singleton may hold a context and a SettingsObserver. releaseInstance unregisters
 * that observer only if it was marked as observing, and then drops the instance. Before reading,
 * getValue may check that the device user is unlocked, and caches a positive answer in
 * UserUnlockCache so later calls skip the check. Security, illegal-state and null-pointer failures
 * during the read are logged and turned into null.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Binder;
import android.os.UserManager;
import android.util.Log;

public final class GservicesLoader implements KeyValueSource {
    public static GservicesLoader instance;

    /**
     * Synchronized so two releases can't interleave. The observer is unregistered only when
     * context, observer and the observing flag are all set.
     */
    public static synchronized void releaseInstance() {
        if (instance != null && instance.context != null && instance.observer != null
            && instance.observing) {
            instance.context.getContentResolver().unregisterContentObserver(instance.observer);
        }
        instance = null;
    }

    public final Context context;

    public final SettingsObserver observer;

    public boolean observing = false;

    /**
     * Instance with no context: getValue returns null for every key.
     */
    public GservicesLoader() {
        context = null;
        observer = null;
    }

    public GservicesLoader(Context context) {
        this.context = context;
        observer = new SettingsObserver(null);
    }

    @Override
    public final Object getValue(final String key) {
        if (context == null) {
            return null;
        }
        // The unlock check runs only when the cache says it is needed. A cached true skips the
        // locked block, and the flag is checked again under the class lock so only one thread does
        // the check.
        if (UserUnlockCache.isCheckNeeded()) {
            boolean isUserUnlocked = true;
            if (!UserUnlockCache.unlocked) {
                synchronized (UserUnlockCache.class) {
                    if (!UserUnlockCache.unlocked) {
                        // Up to two tries. A NullPointerException from UserManager clears the
                        // cached manager and retries with a fresh one. After a second failure,
                        // attempt reaches 3, the else branch runs and the user is treated as
                        // locked.
                        int attempt = 1;
                        while (true) {
                            if (attempt <= 2) {
                                if (UserUnlockCache.userManager == null) {
                                    UserUnlockCache.userManager = (UserManager) SystemServices.getUserManager(context);
                                }
                                UserManager userManager = UserUnlockCache.userManager;
                                // No UserManager available: leave with isUserUnlocked still true,
                                // which is then cached as unlocked.
                                if (userManager == null) {
                                    break;
                                }
                                try {
                                    // The user counts as locked only if it is running but not yet
                                    // unlocked. A user that is not running counts as unlocked
                                    // here.
                                    if (!userManager.isUserUnlocked() && userManager.isUserRunning(android.os.Process.myUserHandle())) {
                                        isUserUnlocked = false;
                                    }
                                } catch (NullPointerException exception) {
                                    UserUnlockCache.userManager = null;
                                    attempt++;
                                    continue;
                                }
                            } else {
                                isUserUnlocked = false;
                            }
                            // Once the user is unlocked the manager is no longer needed, so its
                            // cached reference is dropped.
                            if (isUserUnlocked) {
                                UserUnlockCache.userManager = null;
                            }
                            break;
                        }
                        // Only a positive result is cached, so a locked user is checked again on
                        // the next call.
                        if (isUserUnlocked) {
                            UserUnlockCache.unlocked = isUserUnlocked;
                        }
                    }
                }
            }
            if (!isUserUnlocked) {
                return null;
            }
        }
        RuntimeException failure;
        try {
            FlowTransform transform = new FlowTransform();
            transform.loader = this;
            transform.key = key;
            Object value;
            try {
                // If the read is denied, it is retried once with the binder calling identity
                // cleared, so it runs as this process. The finally block restores the caller's
                // identity even if the retry throws.
                value = transform.read();
            } catch (SecurityException securityException) {
                // retry with the caller's identity cleared
                long identity = Binder.clearCallingIdentity();
                try {
                    value = transform.read();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
            }
            // A value that is not a String causes ClassCastException, which is not among the
            // exceptions caught below.
            return (String) value;
        } catch (SecurityException securityException) {
            failure = securityException;
        } catch (IllegalStateException illegalState) {
            failure = illegalState;
        } catch (NullPointerException exception) {
            failure = exception;
        }
        // The failing key is logged with the exception, and the caller only sees null.
        Log.e("GservicesLoader", "Unable to read GServices for: " + key, failure);
        return null;
    }
}
