/*
 * Lazily created singleton with double-checked locking. The volatile field lets the first check,
 * made without the lock, see a fully built instance, and the lock ensures only one caller builds
 * it. Calls after the first ignore their context argument.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * The process's one network controller for the honored list, bound to the application context.
 */
public final class NetController {
    public static volatile NetController instance;
    public final Context context;

    private NetController(Context context) {
        this.context = context;
    }

    public static NetController getInstance(Context context) {
        if (instance == null) {
            synchronized (NetController.class) {
                if (instance == null) {
                    instance = new NetController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
