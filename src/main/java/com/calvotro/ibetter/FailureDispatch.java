/*
 * A Runnable holding a call, its callback and the error, so the failure can be handed to another
 * executor; each run calls onFailure once.
 */
package com.calvotro.ibetter;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Hands a failed call to its callback (on the executor that runs it).
 */
public final class FailureDispatch implements Runnable {
    public final Call call;
    public final Callback callback;
    public final Throwable error;
    public final int kind;

    public FailureDispatch(Call call, Callback callback, Throwable error, int kind) {
        this.call = call;
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(call, error);
    }
}
