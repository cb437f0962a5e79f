/*
 * Declares the steps one HTTP exchange goes through: write request headers, open a body sink,
 * flush and finish the request, then read response headers and open a body source. All of them can
 * throw IOException except trailers and cancel.
 */
package com.calvotro.ibetter

import java.io.IOException

interface HttpCodec {
    @Throws(IOException::class)
    fun createRequestBody(request: HttpRequest, contentLength: Long): BodySink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: HttpRequest)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): HttpResponse.Builder?

    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): BodySource

    fun trailers(): HttpHeaders

    fun cancel()

    @Throws(IOException::class)
    fun reportedContentLength(response: HttpResponse): Long
}
