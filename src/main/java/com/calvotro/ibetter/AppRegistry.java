/*
 * Keeps a process-wide map of named registry entries, each holding a context and ResourceOptions.
 * initializeApp creates and stores the default entry once, and initializeDefault only looks it up,
 * so initializeApp has to run first in the process. Both work under the same lock because the
 * HashMap itself is not synchronized.
 */
package com.calvotro.ibetter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The registered apps by name; "[DEFAULT]" is the one made from the app's own resources. Access
 * goes through lock.
 */
public final class AppRegistry {
    public static final String DEFAULT_NAME = "[DEFAULT]";
    public static final Object lock = new Object();
    public static final Map<String, AppRegistry> instances = new HashMap<>();

    public final Context context;
    public final String name;
    public final ResourceOptions options;

    private AppRegistry(Context context, String name, ResourceOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    /**
     * The default app; throws IllegalStateException if it has not been registered.
     */
    public static AppRegistry initializeDefault() {
        synchronized (lock) {
            AppRegistry app = instances.get(DEFAULT_NAME);
            if (app == null) {
                throw new IllegalStateException("Default app is not initialized in this process");
            }
            return app;
        }
    }

    /**
     * Registers the default app with these options; a second registration throws.
     */
    public static AppRegistry initializeApp(Context context, ResourceOptions options) {
        // The application context is kept when there is one, so the entry does not hold on to an
        // Activity; a context whose getApplicationContext is null is kept as given.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (lock) {
            if (instances.containsKey(DEFAULT_NAME)) {
                throw new IllegalStateException("Default app already exists");
            }
            AppRegistry app = new AppRegistry(appContext, DEFAULT_NAME, options);
            instances.put(DEFAULT_NAME, app);
            return app;
        }
    }
}
