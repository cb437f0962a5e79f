/*
 * Retrofit interface for the account, device and inbox calls. Paths are relative to the client's
 * base URL. The account calls return the body as a String, and the inbox calls return an unparsed
 * ResponseBody.
 */
package com.calvotro.ibetter;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The account endpoints, relative to the api base. The encoded JSON bodies go with the
 * IC-Post-At / IC-Post-Z headers that CSUserController builds.
 */
public interface UserCloud {
    /**
     * The query map is appended to the URL, and the header map's entries are added to the request.
     */
    @POST("users/sign_in")
    Call<String> signIn(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    /**
     * Sign-out sends no body; its params travel in the query string of the DELETE.
     */
    @DELETE("users/sign_out")
    Call<String> signOut(@QueryMap Map<String, String> params);

    @POST("users")
    Call<String> signUp(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @PUT("users")
    Call<String> updateUser(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    /**
     * Uses the same PUT users path as updateUser, but sends a multipart body built from the parts
     * map.
     */
    @Multipart
    @PUT("users")
    Call<String> uploadImage(@PartMap Map<String, RequestBody> parts);

    @GET("users/current")
    Call<String> getCurrentUser();

    /**
     * deviceId fills {id} in the path, and Retrofit URL-encodes it.
     */
    @PUT("users/devices/{id}")
    Call<String> putDevice(@Path("id") String deviceId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @POST("users/double_authenticate")
    Call<String> doubleAuthenticate(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    @POST("users/double_authenticate_policy")
    Call<String> getAuthPolicy(@Body RequestBody body, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    /**
     * Entries from both header maps are added to the request.
     */
    @POST("users/mark_paid")
    Call<String> markPaid(@Body RequestBody body, @HeaderMap Map<String, String> headers, @HeaderMap Map<String, String> requestHeaders);

    /**
     * type is sent as the type query parameter.
     */
    @GET("users/session")
    Call<String> getSession(@Query("type") String type);

    @GET("inbox")
    Call<ResponseBody> getInbox();

    /**
     * messageId fills {id} in the path, and the POST carries no body.
     */
    @POST("inbox/{id}/read")
    Call<ResponseBody> markInboxRead(@Path("id") String messageId);

    @GET("inbox/count")
    Call<ResponseBody> getInboxCount();
}
