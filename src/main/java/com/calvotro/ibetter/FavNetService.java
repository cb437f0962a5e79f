/*
 * A Retrofit interface with no paths: each method takes the full address through @Url and appends
 * the query map to it. The POST and PUT also send a caller-built RequestBody with per-call
 * headers, and all three parse their reply as CSFavModel through the Retrofit instance's
 * converter.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.CSFavModel;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The favourites endpoints, at the full URL that CSFavController is given.
 */
public interface FavNetService {
    @POST
    Call<CSFavModel> fetchFavInfos(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body, @QueryMap Map<String, String> query);

    @GET
    Call<CSFavModel> fetchUserFavInfos(@Url String url, @QueryMap Map<String, String> query);

    @PUT
    Call<CSFavModel> updateFavs(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body, @QueryMap Map<String, String> query);
}
