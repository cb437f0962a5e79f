/*
 * Interface that executes an OkHttp request and returns its Response, and may throw IOException.
 */
package com.calvotro.ibetter

import java.io.IOException
import okhttp3.Request as ApiRequest
import okhttp3.Response

public interface ResponseParser {
    @Throws(IOException::class)
    fun execute(request: ApiRequest): Response
}
