package com.calvotro.clover_common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool, and an executor that runs on the main thread.
 */
public final class CSThreadpoolExecutorHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_EXECUTOR = MAIN::post;

    private CSThreadpoolExecutorHelper() {
    }

    public static ExecutorService getInstance() {
        return POOL;
    }

    public static Executor getMainThreadInstance() {
        return MAIN_EXECUTOR;
    }
}
