/*
 * Runs one of several fixed actions chosen by an integer kind, casting target and argument to the
 * types that action needs. Kind 0 shows a popup centred on an activity, 1 runs a task and routes
 * its exceptions to an owner, 2 dispatches a signal to a map entry's key, 3 flushes the argument
 * with the target's shutdown timeout, 4 runs an AnrIntegration step while holding a closable
 * token, and 5 posts a follow-up to the main thread. Any other kind writes breadcrumbs through the
 * scope cache. If kind and object types don't match, run fails with ClassCastException.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Map;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order.
     */
    public DispatchRunnable5(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AlertPopup loadingDialog = (AlertPopup) this.target;
                Activity activity = (Activity) this.argument;
                // 17 is Gravity.CENTER (horizontal and vertical), so the popup sits in the middle
                // of the decor view with no offset.
                loadingDialog.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
                return;
            case 1:
                Runnable runnable = (Runnable) this.target;
                // Exceptions from the task go to the ScheduledSource's owner instead of
                // propagating, so the thread running this keeps going. Errors are not caught and
                // still propagate.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((ScheduledSource) this.argument).owner.handleException(e);
                    return;
                }
            case 2:
                Map.Entry entry = (Map.Entry) this.target;
                ((Subscription) entry.getKey()).dispatch((Signal) this.argument);
                throw null;
            case 3:
                io.sentry.l sentry = (io.sentry.l) this.target;
                long shutdownTimeoutMillis = sentry.k().getShutdownTimeoutMillis();
                ((Flusher) this.argument).flush(shutdownTimeoutMillis);
                return;
            case 4:
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.argument;
                AnrIntegration anrIntegration = (AnrIntegration) this.target;
                var token = anrIntegration.r.a();
                // If the step throws, the token is still closed, and any failure while closing is
                // attached as suppressed to the original throwable, as try-with-resources would
                // do.
                try {
                    if (!anrIntegration.q) {
                        anrIntegration.e(sentryAndroidOptions);
                    }
                } catch (Throwable failure) {
                    try {
                        token.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
                token.close();
                return;
            case 5:
                // Posting to the main looper makes the follow-up run on the UI thread whatever
                // thread runs this action.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(this.target, 5, (Application) this.argument));
                return;
            default:
                // Reached by any kind other than 0 to 5. It passes the scope store to the cache
                // helper along with the .scope-cache folder name and the breadcrumbs.json file
                // name.
                io.sentry.cache.h cacheObserver = (io.sentry.cache.h) this.target;
                io.sentry.cache.c.c(cacheObserver.a, (ScopeStore) this.argument, ".scope-cache", "breadcrumbs.json");
                return;
        }
    }
}
