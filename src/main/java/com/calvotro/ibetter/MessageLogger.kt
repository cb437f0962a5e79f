/*
 * Sends each line from OkHttp's HTTP logging interceptor to OkHttp's platform logger.
 */
package com.calvotro.ibetter

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

internal class MessageLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Platform.get().log(message)
    }
}
