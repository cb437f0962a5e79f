/*
 * Runs task on whichever thread executes it, then posts the result to handler inside a
 * CallbackResultRunnable.
 */
package com.calvotro.ibetter;

import android.os.Handler;

public final class AsyncCallTask<T> implements Runnable {

    public ResultCallback callback;

    public ResultTask task;
    public Handler handler;

    @Override
    public void run() {
        Object result = null;
        try {
            // Any exception leaves result null, and the callback still runs.
            result = task.call();
        } catch (Exception ignored) {
        }

        CallbackResultRunnable callbackResultRunnable = new CallbackResultRunnable(callback, result);
        handler.post(callbackResultRunnable);
    }
}
