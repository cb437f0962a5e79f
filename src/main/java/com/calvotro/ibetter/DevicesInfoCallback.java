/*
 * Both callbacks of this ResponseCallback for a String body are empty, so neither a reply nor an
 * error changes any state.
 */
package com.calvotro.ibetter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer of the device put on a user refresh: it only registers the device with the account, so
 * the answer is dropped; a failure waits for the next refresh.
 */
public final class DevicesInfoCallback implements ResponseCallback<String> {
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
    }

    @Override
    public void onFailure(Call<String> call, Throwable error) {
    }
}
