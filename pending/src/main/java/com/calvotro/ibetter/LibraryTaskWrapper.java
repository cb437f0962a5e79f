/*
 * Wraps one target whose type depends on the constructor used and on the method later called. It
 * can be a TaskImpl for completing a task, an AppContext for the app id check, a
 * MeasurementService2 for logging events, or a list or map built by the other constructors. The
 * completion methods turn a failed attempt into IllegalStateException, so a second completion
 * surfaces to the caller instead of being ignored. logEvent hands each valid event to the
 * service's executor rather than logging it on the calling thread.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The task-completion and measurement parts that were merged into TaskWrapper (completing a task,
 * the measurement event logger); nothing in the app creates them.
 */
public final class LibraryTaskWrapper implements TaskListener {
    /**
     * Each method casts target, so calling a method that does not match the target's type throws
     * ClassCastException.
     */
    public final Object target;

    public LibraryTaskWrapper(Object target) {
        this.target = target;
    }

    /**
     * Throws if the task already holds a result, an error or a cancellation, so each task
     * completes at most once.
     */
    public void cancel() {
        TaskImpl task = (TaskImpl) this.target;
        if (!task.trySetCanceled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception error) {
        TaskImpl task = (TaskImpl) this.target;
        // Checking and setting the state under one lock keeps a concurrent setResult or cancel
        // from also completing the task.
        synchronized (task.lock) {
            // With complete already true, the first outcome is kept and error is discarded along
            // with the throw.
            if (task.complete) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.complete = true;
            task.exception = error;
            // Waiters are woken before completion listeners run, and both happen while the lock is
            // held.
            task.lock.notifyAll();
            task.notifyCompletion();
        }
    }

    public void setResult(Object result) {
        TaskImpl task = (TaskImpl) this.target;
        // trySetResult reports false for a task that is already done, and that false becomes the
        // exception.
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    // True only when no app id is set and debug logging is enabled.
    public boolean needsRetry() {
        AppContext ctx = (AppContext) this.target;
        if (TextUtils.isEmpty(ctx.appId)) {
            AppLogger logger = ctx.logger;
            AppContext.ensureInitialized(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    public LibraryTaskWrapper(List source) {
        List list = source;
        // A null source yields an empty list, and the copy keeps later changes to the source out
        // of this wrapper.
        if (list == null) list = new ArrayList(0);
        this.target = new ArrayList(list);
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle params) {
        MeasurementService2 service = (MeasurementService2) this.target;
        // An event without an app id is dropped, with a warning only when an app context exists.
        if (TextUtils.isEmpty(appId)) {
            AppContext ctx = service.appContext;
            if (ctx != null) {
                AppLogger logger = ctx.logger;
                AppContext.ensureInitialized(logger);
                logger.warningLog.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        // Each event gets its own EventLogTask carrying this wrapper, the app id, the name and the
        // params.
        service.getExecutor().execute(new EventLogTask(this, appId, eventName, params));
    }

    // Kind 4 wraps a new task; any other kind wraps a map of cookies by host.
    public LibraryTaskWrapper(int kind) {
        switch (kind) {
            case 4:
                // The new task starts incomplete, ready for exactly one of setResult, setException
                // or cancel.
                target = new TaskImpl<>();
                return;
            default:
                target = new HashMap<>();
        }
    }
}
