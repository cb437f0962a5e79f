/*
 * Implements ResponseCallback for a raw ResponseBody. Closing the body releases the connection it
 * holds; a null body, as Retrofit gives for an unsuccessful status, needs nothing.
 */
package com.calvotro.ibetter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer of the device-info post: the post only registers the device, so the answer is read and
 * dropped; a failure waits for the next post (at most once every five minutes).
 */
public final class DeviceInfoCallback implements ResponseCallback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) {
            body.close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
    }
}
