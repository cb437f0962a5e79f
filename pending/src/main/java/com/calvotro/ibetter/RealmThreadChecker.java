/*
 * Records, at construction, the current thread's Looper and whether the thread's name starts with
 * "IntentService[". requireLooper later throws IllegalStateException if there was no looper or the
 * thread was an IntentService thread. The checks describe the constructing thread, not the thread
 * that calls requireLooper.
 */
package com.calvotro.ibetter;

import android.os.Looper;

public final class RealmThreadChecker implements ThreadCapabilities {

    public final Looper fields;
    public final boolean isIntentServiceThread;

    public RealmThreadChecker() {
        fields = Looper.myLooper();
        String threadName = Thread.currentThread().getName();
        isIntentServiceThread = (threadName != null && threadName.startsWith("IntentService["));
    }

    public final void requireLooper(String reason) {
        if (fields == null) {
            // The message is the reason followed by the explanation. When reason is null, the
            // message is empty.
            throw new IllegalStateException(reason != null ? reason.concat(" Realm cannot be automatically updated on a thread without a looper.") : "");
        }

        if (isIntentServiceThread) {
            throw new IllegalStateException(reason != null ? reason.concat(" Realm cannot be automatically updated on an IntentService thread.") : "");
        }
    }
}
