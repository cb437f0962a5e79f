/*
 * Runs one deferred step selected by type, with target and argument cast to the types that step
 * needs. No state is kept beyond the three final fields. Each branch does a single hand-off:
 * attaching a model to a view, completing a future, setting a bitmap, or running a task under a
 * logger.
 */
package com.calvotro.ibetter;

import android.graphics.Bitmap;
import android.view.View;

import com.calvotro.clover_app.models.presentaion.CSAdBaseHybridModel;

import io.sentry.SentryLevel;

import java.util.concurrent.Callable;

/**
 * The kinds of ListUpdateTask that nothing in the app starts, moved here unchanged: 1 attaches a
 * hybrid ad model to a view, 2 completes a future from a callable, 3 shows a loaded bitmap, and any
 * other value is Sentry's serialization task.
 */
public final class ListUpdateLibraryTasks implements Runnable {

    public final Object target;
    public final Object argument;

    public final int type;

    /**
     * The constructor takes target, type and argument in that order.
     */
    public ListUpdateLibraryTasks(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        Object obj = target;
        Object obj2 = argument;
        switch (this.type) {
            case 1:
                View view = (View) obj2;
                CSAdBaseHybridModel.Companion.attachToView((CSAdBaseHybridModel) obj, view);
                break;
            case 2:
                Callable callable = (Callable) obj;
                // The callable's result or its exception completes the future, so no waiter is
                // left hanging.
                FutureResult future = ((AsyncTaskExecutor.ResultHolder) obj2).this$0;
                try {
                    // The callable runs on whichever thread runs this task. Only Exception is
                    // caught, so an Error from the callable propagates and leaves the future
                    // incomplete.
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            case 3:
                ((ImageLoadCallbackSimple) obj)
                        .viewHolder.imageView.setImageBitmap((Bitmap) obj2);
                break;
            // Any other type runs the task and logs a failure to the Sentry logger instead of
            // throwing it.
            default:
                Runnable task = (Runnable) obj2;
                io.sentry.cache.h observer = (io.sentry.cache.h) obj;

                // Execute the task safely
                try {
                    task.run();
                } catch (Throwable throwable) {
                    // Throwable is caught, so even an Error from the task goes to the logger at
                    // ERROR level and is not rethrown.
                    observer.a.getLogger()
                            .log(
                                    SentryLevel.ERROR,
                                    "Serialization task failed",
                                    throwable);
                }
                break;
        }
    }
}
