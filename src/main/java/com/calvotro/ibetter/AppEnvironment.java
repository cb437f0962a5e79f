/*
 * Bundles two final values, a context and a debug flag, set once in the constructor and never
 * changed.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * The process's environment as AppApplication finds it at start: the application context and
 * whether debugging is on.
 */
public final class AppEnvironment {
    public final Context context;
    public final boolean debugEnabled;

    public AppEnvironment(Context context, boolean debugEnabled) {
        this.context = context;
        this.debugEnabled = debugEnabled;
    }
}
