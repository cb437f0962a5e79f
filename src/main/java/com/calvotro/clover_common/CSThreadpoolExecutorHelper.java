/*
 * Holds no state. Both getters forward to ExecutorHelper on every call, so callers get exactly the
 * executors ExecutorHelper returns.
 */
package com.calvotro.clover_common;

import com.calvotro.ibetter.ExecutorHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The shared background pool, and an executor that runs on the main thread (the app's
 * {@link ExecutorHelper} ones, so that there is one pool).
 */
public final class CSThreadpoolExecutorHelper {
    private CSThreadpoolExecutorHelper() {
    }

    public static ExecutorService getInstance() {
        return ExecutorHelper.getExecutor();
    }

    public static Executor getMainThreadInstance() {
        return ExecutorHelper.getMainExecutor();
    }
}
