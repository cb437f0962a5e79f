/*
 * Retrofit interface for two sync POSTs that return CSSyncResponseModel, each taking
 * caller-supplied headers and query maps.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSSyncResponseModel;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SyncApi {
    /**
     * Form-encoded request, so each entry in the fields map becomes a form field.
     */
    @POST("u/status.json")
    @FormUrlEncoded
    Call<CSSyncResponseModel> fetchUserStatus(@FieldMap Map<String, String> fields, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @POST("commits.json")
    Call<CSSyncResponseModel> fetchCommits(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);
}
