/*
 * Bundles a finished Retrofit call, its callback and its response into a Runnable. The callback's
 * onResponse can then run later on whatever executor the Runnable is posted to; run does nothing
 * but that delivery.
 */
package com.calvotro.ibetter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a call's response to its callback (on the executor that runs it).
 */
public final class ResponseDispatch implements Runnable {
    public final Call call;
    public final Callback callback;
    public final Response response;
    public final int kind;

    public ResponseDispatch(Call call, Callback callback, Response response, int kind) {
        this.call = call;
        this.callback = callback;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResponse(call, response);
    }
}
