/*
 * Routes each Runnable to one of three targets chosen by kind, with mContext holding that target.
 * Kind 0 posts to an android Handler, kind 1 enqueues on the worker of an SgtmContext, and any
 * other kind posts to a MainHandler. The no-argument constructor uses kind 2 with a MainHandler
 * bound to the main looper.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class DispatchExecutor implements Executor {

    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in execute throws ClassCastException.
     */
    public final Object mContext;

    public DispatchExecutor(int kind, Object context) {
        this.kind = kind;
        this.mContext = context;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                // Calling getClass makes a null command fail here with NullPointerException.
                command.getClass();
                // Handler.post returns false when the handler's looper is exiting, and that case
                // is turned into RejectedExecutionException.
                if (((Handler) this.mContext).post(command)) {
                    return;
                }
                throw new RejectedExecutionException(((Handler) this.mContext) + " is shutting down");
            case 1:
                ((SgtmContext) this.mContext).getWorker().enqueue(command);
                return;
            default:
                ((MainHandler) this.mContext).post(command);
                return;
        }
    }

    public DispatchExecutor() {
        this.kind = 2;
        MainHandler handler = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.mContext = handler;
    }
}
