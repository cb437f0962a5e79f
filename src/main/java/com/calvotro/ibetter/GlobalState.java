/*
 * Three mutable static fields that stay null until something assigns them.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * Process-wide holders, filled by AppApplication.onCreate.
 */
public final class GlobalState {
    public static Context context;
    public static AppEnvironment environment;
    public static ConfigStore configStore;

    private GlobalState() {
    }
}
