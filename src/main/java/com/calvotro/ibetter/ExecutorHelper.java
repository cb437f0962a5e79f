/*
 * Creates two shared executors when the class loads, a cached thread pool and MainExecutor; the
 * four pool getters and the two main getters return those same instances.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: a pool for background jobs and the main thread for their results.
 */
public final class ExecutorHelper {
    /**
     * A cached pool starts a thread whenever none is idle and drops threads idle for sixty
     * seconds, so the thread count has no fixed limit.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final MainExecutor mainExecutor = new MainExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService getBackgroundExecutor() {
        return executor;
    }

    public static ExecutorService getTaskExecutor() {
        return executor;
    }

    public static ExecutorService backgroundExecutor() {
        return executor;
    }

    public static MainExecutor getMainExecutor() {
        return mainExecutor;
    }

    public static MainExecutor mainExecutor() {
        return mainExecutor;
    }

    /**
     * Runs each task on the main thread.
     */
    public static final class MainExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // post queues the task even when called on the main thread, so it runs later, never
            // inside the caller.
            handler.post(runnable);
        }
    }
}
