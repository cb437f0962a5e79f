/*
 * Retrofit declaration of one POST call that pings the app-sessions endpoint with caller-supplied
 * body, query parameters and headers.
 */
package com.calvotro.ibetter

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SessionApi {

    @POST("/api/app_sessions/ping")
    fun ping(
        @Body requestBody: RequestBody?,
        @QueryMap queryParameters: Map<String?, String?>?,
        @HeaderMap headerParameters: Map<String?, String?>?
    ): Call<Placeholder>
}
