/*
 * Delivers one stored result to callback.onResult when run. AsyncCallTask posts it to a Handler,
 * so onResult runs on that handler's thread.
 */
package com.calvotro.ibetter;

public final class CallbackResultRunnable implements Runnable {

    public final ResultCallback callback;
    public final Object result;

    public CallbackResultRunnable(ResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
