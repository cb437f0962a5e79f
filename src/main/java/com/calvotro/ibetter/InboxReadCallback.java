/*
 * A Retrofit callback for the mark-read request that ignores the response content and drops any
 * failure without a retry or a message.
 */
package com.calvotro.ibetter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer of marking an inbox message read: the body is read and dropped; a failure leaves the
 * message unread on the server.
 */
public final class InboxReadCallback implements ResponseCallback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) {
            // Closing the body releases the HTTP connection, which OkHttp requires for every body
            // that is not read to the end.
            body.close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
    }
}
