package com.calvotro.ibetter

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * A response body that also carries the server's time (the response's Cl-Time header), set by
 * ApiHeaderInterceptor; the content is the wrapped body's.
 */
class TimedResponseBody(private val body: ResponseBody) : ResponseBody() {
    @JvmField
    var time: String? = null

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = body.source()
}
