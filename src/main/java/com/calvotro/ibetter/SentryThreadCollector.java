/*
 * Converts a map of threads to their stack traces into Sentry SentryThread records. The calling
 * thread is added to the caller's map if it is missing. Threads are marked current by identity or
 * by id, and stack frames are attached only when the options allow it. An empty input map yields
 * null rather than an empty list.
 */
package com.calvotro.ibetter;

import io.sentry.SentryOptions;
import io.sentry.protocol.SentryStackTrace;
import io.sentry.protocol.SentryThread;
import io.sentry.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SentryThreadCollector {
    public final SentryOptions options;
    public final io.sentry.SentryStackTraceFactory stacktraceFactory;

    public SentryThreadCollector(io.sentry.SentryStackTraceFactory sentryStackTraceFactory, SentryOptions options) {
        this.stacktraceFactory = sentryStackTraceFactory;
        // A null options argument fails at construction, but stacktraceFactory is not checked.
        Objects.requireNonNull(options, "The SentryOptions is required");
        this.options = options;
    }

    public final ArrayList buildThreads(Map threads, ArrayList threadIds, boolean ignoreCurrentThread) {
        Thread currentThread = Thread.currentThread();
        ArrayList result;
        // With an empty map the result is null and the calling thread is not added.
        if (!threads.isEmpty()) {
            result = new ArrayList<>();
            if (!threads.containsKey(currentThread)) {
                // This writes into the map the caller passed in, so the caller sees the extra
                // entry.
                threads.put(currentThread, currentThread.getStackTrace());
            }
            for (Map.Entry entry : (Set<Map.Entry>) threads.entrySet()) {
                Thread thread = (Thread) entry.getKey();
                // A thread is current if it is the calling thread or its id is in threadIds, and
                // none is current when ignoreCurrentThread is true. For example, threadIds [5L]
                // marks both thread 5 and the caller. The ids are compared as boxed Long values,
                // so the list must hold Longs to match.
                boolean current = thread == currentThread && !ignoreCurrentThread || threadIds != null && threadIds.contains(thread.getId()) && !ignoreCurrentThread;
                StackTraceElement[] stackTrace = (StackTraceElement[]) entry.getValue();
                SentryThread sentryThread = new SentryThread();
                sentryThread.setName(thread.getName());
                sentryThread.setPriority(thread.getPriority());
                sentryThread.setId(thread.getId());
                sentryThread.setDaemon(thread.isDaemon());
                sentryThread.setState(thread.getState().name());
                sentryThread.setCurrent(current);
                List frames = this.stacktraceFactory.getStackFrames(stackTrace);
                // A stack trace is attached only when attachStacktrace is on and the factory
                // returned at least one frame; otherwise the thread carries no stack trace.
                if (this.options.isAttachStacktrace() && frames != null && !frames.isEmpty()) {
                    SentryStackTrace sentryStackTrace = new SentryStackTrace(frames);
                    // Marked as a snapshot because the frames were captured from a live thread
                    // rather than from a thrown exception.
                    sentryStackTrace.setSnapshot(Boolean.TRUE);
                    sentryThread.setStacktrace(sentryStackTrace);
                }
                result.add(sentryThread);
            }
        } else {
            result = null;
        }
        return result;
    }
}
