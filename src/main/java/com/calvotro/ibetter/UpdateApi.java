/*
 * Retrofit interface for two raw calls, each addressed by a full URL.
 */
package com.calvotro.ibetter;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Calls on the update CDN and the store vendor service, by full URL.
 */
public interface UpdateApi {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> request(@Url String url, @FieldMap Map<String, String> formBody, @HeaderMap Map<String, String> headers);

    /**
     * The query entries are appended to the given URL, and the body comes back unparsed.
     */
    @GET
    Call<ResponseBody> getSignedUrl(@Url String url, @QueryMap Map<String, String> query);
}
