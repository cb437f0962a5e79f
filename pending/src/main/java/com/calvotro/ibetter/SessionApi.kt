package com.calvotro.ibetter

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
    ): ApiCall<PingResponse>
}
