/*
 * Thread factory that names every thread "fonts-androidx" and gives each one priority 10.
 */
package com.calvotro.ibetter;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable) {
            super(runnable, "fonts-androidx");
            priority = 10;
        }

        @Override
        public final void run() {
            // Process.setThreadPriority(int) changes the calling thread's priority, so it must run
            // here on the new thread rather than in the constructor.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable);
    }
}
