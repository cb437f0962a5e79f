package com.calvotro.ibetter;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Global executor pools for the whole application.
 */
public final class AppExecutors {
    /**
     * Used as delegate for {@link #guardedExecutor} - if the guard was invoked
     * more than the allowed limit.
     */
    public final ExecutorService executor;
    /**
     * Single-thread scheduled executor.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Runs tasks on the calling thread up to a nesting limit.
     */
    public final RecursionGuardExecutor guardedExecutor;

    /**
     * RecursionGuardExecutor dispatches to this shared instance's pool once the nesting limit is
     * reached.
     */
    public static final AppExecutors instance = new AppExecutors();

    public AppExecutors() {
        ExecutorService executor;
        String runtimeName = System.getProperty("java.runtime.name");
        // Locale.US keeps the lowercasing independent of the device locale, so the "android" match
        // holds under locales such as Turkish.
        boolean android = runtimeName != null && runtimeName.toLowerCase(Locale.US).contains("android");
        // With an unbounded LinkedBlockingQueue the Android pool never grows past coreThreads.
        // Idle threads, core ones included, exit after one second.
        if (!android) {
            //  non-Android runtime
            executor = Executors.newCachedThreadPool();
        } else {
            //  Android runtime
            executor = new ThreadPoolExecutor(ExecutorConfig.coreThreads,
                    ExecutorConfig.maxThreads, 1L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
        this.executor = executor;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.guardedExecutor = new RecursionGuardExecutor();
    }

    /**
     * Limits the maximum depth of synchronous execution and switches
     * to {@link #executor} if exceeded.
     */
    public static final class RecursionGuardExecutor implements Executor {
        private static final int DEFAULT_MAX_DEPTH = 15;
        public ThreadLocal<Integer> depth;

        public RecursionGuardExecutor() {
            this.depth = new ThreadLocal<>();
        }

        /**
         * Depth is counted per thread. Calls at depth 0..14 run inline, and the 16th nested call
         * goes to the pool. Depth is raised even for dispatched tasks and lowered in finally, so
         * it returns to its earlier value even if run throws.
         */
        @Override
        public void execute(Runnable runnable) {
            Integer current = this.depth.get();
            int count = current == null ? 0 : current;
            this.depth.set(count + 1);
            try {
                if (count >= DEFAULT_MAX_DEPTH) {
                    //  too deep, dispatch to the pool
                    AppExecutors.instance.executor.execute(runnable);
                } else {
                    runnable.run();
                }
            } finally {
                decrementDepth();
            }
        }

        /**
         * Removes the ThreadLocal entry when depth falls back to 0, so idle threads keep no stored
         * value.
         */
        public void decrementDepth() {
            Integer current = this.depth.get();
            int currDepth = current == null ? 0 : current;
            int count = currDepth - 1;
            if (count == 0) {
                this.depth.remove();
            } else {
                this.depth.set(count);
            }
        }
    }
}
