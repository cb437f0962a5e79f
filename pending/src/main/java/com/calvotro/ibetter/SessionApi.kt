package com.calvotro.ibetter

import kotlin.jvm.JvmSuppressWildcards as ApiRequest
import okhttp3.RequestBody as RequestPayload
import retrofit2.Call as ApiCall
import retrofit2.http.Body as RequestBodyParam
import retrofit2.http.HeaderMap as HeaderParamMap
import retrofit2.http.POST as ApiPath
import retrofit2.http.QueryMap as QueryParamMap

/**
 * Session endpoints called through the app's annotated HTTP client.
 */
interface SessionApi {

    /**
     * Ping request for the current app session. The body, query and header maps are all optional.
     */
    @ApiPath("/api/app_sessions/ping")
    @ApiRequest
    fun ping(
        @RequestBodyParam requestBody: RequestPayload?,
        @QueryParamMap queryParameters: Map<String?, String?>?,
        @HeaderParamMap headerParameters: Map<String?, String?>?
    ): ApiCall<Placeholder>
}
