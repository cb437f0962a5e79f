/*
 * Keeps one lazily created object whose constructor attaches a callback to a Handler on the main
 * thread's looper. The callback claims only messages whose what code is 0, reading their payload
 * as a Task while holding the lock that flush also takes; any other code returns false.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler {
    public static MainHandler instance;
    public final Object lock = new Object();

    public static final class Task {
    }

    public MainHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message message) {
                if (message.what != 0) {
                    return false;
                }
                MainHandler mainHandler = MainHandler.this;
                Task task = (Task) message.obj;
                synchronized (mainHandler.lock) {
                    if (task == null || task == null) {
                        task.getClass();
                        throw null;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds the instance on the first call and returns that same one on later calls.
     */
    public static MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }

    public final void flush() {
        synchronized (this.lock) {
        }
    }
}
